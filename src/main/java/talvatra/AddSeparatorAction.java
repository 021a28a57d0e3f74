/*
 * Action that, when executed, inserts a new separator element into the menu through the editor and
 * ignores its parameter.
 */
package talvatra;

class AddSeparatorAction extends MenuAction {
  final MenuStructureEditor context;

  AddSeparatorAction(MenuStructureEditor menuStructureEditor) {
    context = menuStructureEditor;
  }

  protected void execute(Object param) {
    context.insertNode(new SeparatorElement());
  }
}
