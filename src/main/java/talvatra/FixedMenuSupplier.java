/*
 * Returns the same menu given at construction on every call; populateMenu uses it to fill an
 * existing menu.
 */
package talvatra;

import org.eclipse.swt.widgets.Menu;

class FixedMenuSupplier implements MenuSupplier {

    final MenuStructure owner;
    final Menu menu;

    FixedMenuSupplier(MenuStructure owner, Menu menu) {
        this.owner = owner;
        this.menu = menu;
    }

    public Menu getMenu() {
        return this.menu;
    }

}
