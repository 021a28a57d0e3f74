/*
 * Creates a nameless MenuStructure with an empty item list, to be filled by load.
 */
package talvatra;

final class MenuStructureFactory implements PersistableFactory {

    public Persistable create() {
        return new MenuStructure();
    }

}
