package talvatra;

/** A UI action whose subclasses say what it does and when it can. */
public abstract class AbstractUiAction extends UiAction {
  protected abstract void performAction();

  protected boolean canPerform() {
    return true;
  }

  protected final void onAction() {
    performAction();
  }

  protected final boolean canExecute() {
    return canPerform();
  }

  public void updateState() {
    updateEnabledState();
  }
}
