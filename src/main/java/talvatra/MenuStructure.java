package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Defines the structure and actions of a menu.
 */
public final class MenuStructure implements Persistable {

    /**
     * MenuElement instances in display order. The field is package-private so the visitors can
     * change it directly.
     */
    final List items;
    private String name;

    /**
     * These names key the registry used when loading. Changing one changes which class a stored
     * name maps to.
     */
    public static void registerTypes(TypeRegistry factory) {
        factory.register("MenuStructure", MenuStructure.class, new MenuStructureFactory());
        factory.register("Separator", SeparatorElement.class, new SeparatorFactory());
        factory.register("Action", ActionItem.class, new ActionFactory());
        factory.register("SubMenu", SubMenuElement.class, new SubMenuFactory());
        factory.register("CustomItem", CustomItem.class, new CustomItemFactory());
    }

    /**
     * Shallow copy: the previous items of target are dropped, and target then shares the same
     * element objects with src.
     */
    public static void copyItems(MenuStructure target, MenuStructure src) {
        target.items.clear();
        target.items.addAll(src.items);
    }

    /**
     * Used by MenuStructureFactory. name stays null until load, and LazyMenuSupplier rejects a
     * null name when building a submenu.
     */
    MenuStructure() {
        items = new ArrayList();
    }

    public MenuStructure(String name) {
        if (name == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		items = new ArrayList();
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the number of items in this menu
     *
     * @return menu item count
     */
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Adds an action to this menu.
     * @param action the action to insert
     * @return self
     */
    public MenuStructure addAction(MenuAction action) {
        // Appends by inserting at the current item count.
        return insertAction(this.items.size(), action);
    }

    /**
     * Inserts an action to this menu at the specified location.
     * @param pos the position
     * @param action the action to insert
     * @return self
     */
    public MenuStructure insertAction(int pos, MenuAction action) {
        if (action == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		// pos must lie in 0..getItemCount(), and insertItem checks this.
		insertItem(pos, new ActionItem(action));
        return this;
    }

    public MenuStructure addSeparator() {
        return insertSeparator(this.items.size());
    }

    public MenuStructure insertSeparator(int pos) {
        insertItem(pos, new SeparatorElement());
        return this;
    }

    public void addSubMenu(MenuStructure subMenu) {
        insertSubMenu(this.items.size(), subMenu);
    }

    public void insertSubMenu(int pos, MenuStructure subMenu) {
        if (subMenu == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		insertItem(pos, new SubMenuElement(subMenu));
    }

    public void addCustomItem(String tag) {
        Check.notNull(TextUtil.emptyToNull(tag));
        // Custom items can only be appended. Their tag is passed to the dispatcher while the menu
        // is built.
        insertItem(this.items.size(), new CustomItem(tag));
    }

    /**
     * Creates a cascading menu item for this menu.
     *
     * @param labelProvider the label provider
     * @param actionDispatcher a dispatcher for actions
     * @param menuSupplier a supplier for menus
     * @return the menu item
     */
    public MenuItem createMenuItem(ActionResolver labelProvider, MenuActionDispatcher actionDispatcher,
                                   MenuSupplier menuSupplier) {
        // Submenus are always built with skipDisabled false. Returns null when the submenu
        // produced nothing, because the cascade item is created only when its menu is first
        // requested.
        return buildMenuItem(labelProvider, actionDispatcher, false, menuSupplier);
    }

    /**
     * Creates a pop-up menu, which is handled by a label provider.
     * @param shell the parent shell
     * @param labelProvider the label provider
     * @param skipDisabled true if disabled actions should be skipped.
     * @return the created menu
     */
    public Menu createMenu(Shell shell, ActionResolver labelProvider, boolean skipDisabled) {
        if (shell == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
        // The pop-up menu is created on first request, so the result is null if the build never
        // needed a menu.
        final ShellMenuSupplier menuSupplier = new ShellMenuSupplier(shell);
        buildMenu(labelProvider, null, skipDisabled, menuSupplier);
        return menuSupplier.menu;
    }

    /**
     * Fills a menu, which is handled by a label provider.
     * @param labelProvider the label provider
     * @param dispatcher the dispatcher for the actions of the menu entries
     * @param skipDisabled true if disabled actions should be skipped
     * @param menu the menu to populate
     */
    public void populateMenu(ActionResolver labelProvider, MenuActionDispatcher dispatcher,
                             boolean skipDisabled, Menu menu) {
        if (labelProvider == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (menu == null) {
			throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
		}
		// New items are appended after whatever the given menu already contains.
		final FixedMenuSupplier menuSupplier = new FixedMenuSupplier(this, menu);
        buildMenu(labelProvider, dispatcher, skipDisabled, menuSupplier);
    }

    public void buildMenu(ActionResolver labelProvider, MenuActionDispatcher dispatcher,
                          boolean skipDisabled, MenuSupplier menuSupplier) {

        // A fresh builder is created per call because it carries separator state.
        final MenuBuilder builder = new MenuBuilder(labelProvider, skipDisabled, dispatcher, menuSupplier);
        builder.build(this);
    }

    public void accept(MenuVisitorTarget v) {
        if (v == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Visits the direct items in list order. Items must not be added or removed during the
		// visit.
		for (Iterator it = this.items.iterator(); it.hasNext();) {
            final MenuElement item = (MenuElement) it.next();
            v.visitElement(item);
        }
    }

    public MenuAction findAction(Set ignore) {
        if (ignore == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Returns the last non-excluded action reported during the visit, or null if there is
		// none.
		final ActionFinder finder = new ActionFinder(this, ignore);
        accept(finder);
        return finder.found;
    }

    /**
     * Removes empty sub menus and superfluous separators, also in all sub menus.
     */
    public void removeInlinedSubMenus() {
        // Submenus are cleaned first, so a submenu that ends up empty is treated as empty here.
        accept(new ExpandSubMenusVisitor(this));

        final SubMenuItemRemover remover = new SubMenuItemRemover(this);
        // Removals are collected during the visit and applied afterwards, because changing items
        // while iterating would throw ConcurrentModificationException.
        accept(remover);
        remover.removeCollected();
    }

    /**
     * Gets the item at the specified position.
     * @param pos the position
     * @return the menu element
     */
    public MenuElement getItem(int pos) {
        // A position at or past the end yields PLACEHOLDER, while a negative position throws.
        return pos < this.items.size() ? (MenuElement) this.items.get(pos) : MenuElement.PLACEHOLDER;
    }

    /**
     * Removes a menu item
     * @param item the item to remove
     * @return the position of the item that was removed
     */
    public int removeItem(MenuElement item) {
        if (item == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Uses equality, and the item must be present. The index is taken before removal.
		final int index = this.items.indexOf(item);
        Check.isTrue(index >= 0);
        this.items.remove(item);
        return index;
    }

    void insertItem(int pos, MenuElement item) {
        // A pos equal to the size appends.
        Check.isTrue(pos >= 0 && pos <= this.items.size());
        this.items.add(pos, item);
    }


    private MenuItem buildMenuItem(ActionResolver labelProvider, MenuActionDispatcher dispatcher,
                                   boolean skipDisabled, MenuSupplier menuSupplier) {
        // The cascade item is labelled with this menu's name.
        final LazyMenuSupplier subMenuSupplier = new LazyMenuSupplier(menuSupplier, this.name);
        buildMenu(labelProvider, dispatcher, skipDisabled, subMenuSupplier);
        return subMenuSupplier.menuItem;
    }

    public void save(ConfigWriter out) {
        if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		out.writeString("name", this.name);
        out.writeList("items", this.items);
    }

    public void load(ConfigReader in) {
        if (in == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// A missing name aborts loading with ConfigException before any items are read.
		this.name = in.readString("name", (String) null);
        if (this.name == null)
            throw new ConfigException("name expected");
        in.readList("items", this.items);
    }

}
