package talvatra;

/**
 * Asks for a sub-menu name. Nothing is inserted unless the dialog is confirmed.
 */
class AddMenuAction extends MenuAction {
  final MenuStructureEditor owner;

  AddMenuAction(MenuStructureEditor tmp) {
    owner = tmp;
    super();
  }

  @Override
  protected void execute(Object param) {
    AddMenuDialog menuNode = new AddMenuDialog(owner.context);
    menuNode.open(new AddMenuTask(this, menuNode));
  }
}
