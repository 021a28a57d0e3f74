/*
 * Creates a pop-up menu on the shell at the first getMenu call and reuses it afterwards. menu
 * stays null if nothing asked for it, so createMenu can return null.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

final class ShellMenuSupplier implements MenuSupplier {

    private final Shell shell;
    Menu menu;

    public ShellMenuSupplier(Shell shell) {
        this.shell = shell;
    }

    public Menu getMenu() {
        if (this.menu == null)
            this.menu = new Menu(this.shell, SWT.POP_UP);
        return this.menu;
    }
}
