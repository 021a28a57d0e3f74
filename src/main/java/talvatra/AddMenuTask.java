package talvatra;

class AddMenuTask extends ResultListener {
  final AddMenuDialog menuNode;
  final AddMenuAction owner;

  AddMenuTask(AddMenuAction action, AddMenuDialog dialog) {
    owner = action;
    menuNode = dialog;
    super();
  }

  @Override
  protected void onConfirm() {
    // Inserts an empty sub-menu with the entered name, then selects it.
    MenuItemNode node = owner.owner.insertNode(new SubMenuElement(new MenuStructure(menuNode.getSubMenuName())));
    owner.owner.menuTree.select(node, true);
  }
}
