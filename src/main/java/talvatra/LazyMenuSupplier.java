/*
 * Creates a submenu and its cascade item in the parent menu only on the first getMenu call, so a
 * submenu that gets no items leaves no entry. Later calls return the same menu, and menuItem stays
 * null until that first call.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

class LazyMenuSupplier implements MenuSupplier {

    private final MenuSupplier parent;
    private final String text;
    private Menu menu;

    MenuItem menuItem;

    public LazyMenuSupplier(MenuSupplier parent, String text) {
        if (parent == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (text == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		this.parent = parent;
        this.text = text;
    }

    public Menu getMenu() {
        if (this.menu == null) {
            // Asking the parent first may create the parent lazily too, so nested submenus that
            // stay empty produce no widgets.
            final Menu parentMenu = this.parent.getMenu();
            this.menu = new Menu(parentMenu);
            this.menuItem = new MenuItem(parentMenu, SWT.CASCADE);
            this.menuItem.setText(this.text);
            this.menuItem.setMenu(this.menu);
        }
        return this.menu;
    }
}
