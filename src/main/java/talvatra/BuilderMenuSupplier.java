/*
 * Hands a submenu the builder's current menu, first writing any separator the builder has
 * deferred, so the separator comes before the cascade item created in that menu.
 */
package talvatra;

import org.eclipse.swt.widgets.Menu;

class BuilderMenuSupplier implements MenuSupplier {

    final MenuBuilder builder;

    BuilderMenuSupplier(MenuBuilder builder) {
        this.builder = builder;
    }

    public Menu getMenu() {
        this.builder.flushSeparator();
        return this.builder.menuSupplier.getMenu();
    }
}
