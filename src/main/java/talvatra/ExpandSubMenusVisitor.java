/*
 * Visitor that cleans each direct submenu by calling its removeInlinedSubMenus. Only onMenu is
 * overridden here.
 */
package talvatra;

class ExpandSubMenusVisitor extends MenuVisitorTarget {

    final MenuStructure menu;

    ExpandSubMenusVisitor(MenuStructure menu) {
        this.menu = menu;
    }

    @Override
    public void onMenu(MenuStructure subMenu) {
        if (subMenu == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		subMenu.removeInlinedSubMenus();
    }

}
