/*
 * Visitor that turns a MenuStructure into SWT menu items. Actions are resolved through an
 * ActionResolver, submenus recurse through createMenuItem, and custom items go to the dispatcher.
 * Separators are deferred and written just before the next content, and only if the menu already
 * has items, so a run of separators with nothing after it adds none. build runs the visit and then
 * completes the collected MenuItemGroup.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class MenuBuilder extends MenuVisitorTarget {

    private final MenuItemGroup items;
    private final ActionResolver target;
    private final boolean skipDisabled;
    final MenuSupplier menuSupplier;
    private final MenuActionDispatcher dispatcher;
    /**
     * Set by onSeparator and cleared by flushSeparator. Several onSeparator calls in a row yield
     * at most one separator.
     */
    private boolean separatorPending;

    public MenuBuilder(ActionResolver labelProvider, boolean skipDisabled,
                       MenuActionDispatcher dispatcher, Menu menu) {
        this(labelProvider, skipDisabled, dispatcher, new MenuHolder(menu));
    }

    public MenuBuilder(ActionResolver labelProvider, boolean skipDisabled,
                       MenuActionDispatcher dispatcher, MenuSupplier menuSupplier) {
        this.items = MenuItemGroup.create();
        this.target = labelProvider;
        this.skipDisabled = skipDisabled;
        this.menuSupplier = menuSupplier;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSeparator() {
        this.separatorPending = true;
    }

    @Override
    public void onItem(MenuAction action) {
        if (action == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// A null resolution drops the action without flushing a pending separator.
		final ResolvedAction resolvedAction = this.target.resolve(action);
        if (resolvedAction == null)
            return;

        // With skipDisabled false every resolved action is added; with true, only enabled ones.
        // Getting the menu here may create a lazy menu.
        if (!this.skipDisabled || resolvedAction.isEnabled()) {
            appendItem(resolvedAction, this.menuSupplier.getMenu());
        }
    }

    @Override
    public void onMenu(MenuStructure menu) {
        if (menu == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// The submenu flushes a pending separator only when it actually creates its cascade item.
		// A null item means the submenu built nothing.
		final MenuItem item = menu.createMenuItem(this.target, this.dispatcher, new BuilderMenuSupplier(this));
        if (item == null)
            return;
            
        this.items.add(item);
    }

    @Override
    public void onText(String tag) {
        if (tag == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
        // With no dispatcher, as on createMenu's pop-up path, custom items are dropped and a
        // pending separator stays pending.
        if (this.dispatcher != null) {
            flushSeparator();
            this.dispatcher.dispatch(tag, this.menuSupplier);
        }
    }

    protected void appendItem(ResolvedAction action, Menu menu) {
        flushSeparator();

        final MenuItem item = MenuItemFactory.create(action, menu);
        this.items.add(item);
    }

    public void build(MenuStructure menu) {
        menu.accept(this);
        this.items.complete();
    }

    final void flushSeparator() {
        if (!this.separatorPending)
            return;

        final Menu menu = this.menuSupplier.getMenu();

        if (menu.getItemCount() > 0) {
            new MenuItem(menu, SWT.SEPARATOR);
        }

        this.separatorPending = false;
    }

}
