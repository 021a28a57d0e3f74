package talvatra;

class AddSeparatorAction extends AbstractAction {
  final MenuStructureEditor context;

  AddSeparatorAction(MenuStructureEditor menuStructureEditor) {
    context = menuStructureEditor;
  }

  /**
   * Each call inserts a new separator element.
   */
  protected void addSeparator() {
    context.insertNode(new SeparatorElement());
  }
}
