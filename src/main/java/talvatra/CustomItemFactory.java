/*
 * Creates a CustomItem whose id stays null until load runs.
 */
package talvatra;

final class CustomItemFactory implements PersistableFactory {

    public Persistable create() {
        return new CustomItem();
    }

}
