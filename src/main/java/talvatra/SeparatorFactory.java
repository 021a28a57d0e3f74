/*
 * Creates a separator through SeparatorElement.create for the registered "Separator" type.
 */
package talvatra;

final class SeparatorFactory implements PersistableFactory {

    public Persistable create() {
        return SeparatorElement.create();
    }

}
