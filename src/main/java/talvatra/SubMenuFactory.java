package talvatra;

/**
 * Creates a SubMenuElement with its no-argument constructor for the registered "SubMenu" type.
 */
final class SubMenuFactory implements PersistableFactory {

    public Persistable create() {
        return new SubMenuElement();
    }

}
