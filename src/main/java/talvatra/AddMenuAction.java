/*
 * Opens an AddMenuDialog on the editor's context and hands it an AddMenuTask, which acts on the
 * confirmed name.
 */
package talvatra;

class AddMenuAction extends MenuAction {
  final MenuStructureEditor owner;

  AddMenuAction(MenuStructureEditor editor) {
    owner = editor;
    super();
  }

  @Override
  protected void execute(Object param) {
    AddMenuDialog dialog = new AddMenuDialog(owner.context);
    dialog.open(new AddMenuTask(this, dialog));
  }
}
