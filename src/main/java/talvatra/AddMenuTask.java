/*
 * On confirm, wraps the dialog's name in a new, empty sub-menu, inserts it through the editor at
 * the current selection and then selects it.
 */
package talvatra;

class AddMenuTask extends ResultListener {
  final AddMenuDialog dialog;
  final AddMenuAction owner;

  AddMenuTask(AddMenuAction action, AddMenuDialog dialog) {
    owner = action;
    this.dialog = dialog;
    super();
  }

  @Override
  protected void onConfirm() {
    MenuItemNode node = owner.owner.insertNode(new SubMenuElement(new MenuStructure(dialog.getSubMenuName())));
    owner.owner.menuTree.select(node, true);
  }
}
