package talvatra;

import org.eclipse.swt.widgets.Menu;

/**
 * Returns the same existing menu on every call; the Menu-taking MenuBuilder constructor wraps its
 * menu in it.
 */
class MenuHolder implements MenuSupplier {

    final Menu menu;

    MenuHolder(Menu menu) {
        this.menu = menu;
    }

    public Menu getMenu() {
        return this.menu;
    }

}
