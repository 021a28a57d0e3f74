package talvatra;

/** An action on the selection of a tree; its enabled state follows the selection. */
abstract class SelectionAction extends MenuAction {
  private final MenuSelection selection;

  protected SelectionAction(MenuSelection selection) {
    this.selection = selection;
  }

  protected abstract boolean isEnabled(Object selection);

  protected abstract void perform(Object selection);

  protected boolean canExecute(Object param) {
    return isEnabled(selection);
  }

  protected void execute(Object param) {
    perform(selection);
  }
}
