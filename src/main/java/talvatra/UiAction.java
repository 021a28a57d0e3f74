package talvatra;

import org.eclipse.jface.action.Action;

/** An action behind a button: JFace keeps the button's text and enabled state in step with it. */
public abstract class UiAction extends Action {
  protected UiAction() {
  }

  protected UiAction(String text) {
    super(text);
  }

  /** A style of IAction, e.g. a check box. */
  protected UiAction(String text, int style) {
    super(text, style);
  }

  @Override
  public final void run() {
    onAction();
  }

  protected abstract void onAction();

  protected boolean canExecute() {
    return true;
  }

  public void updateEnabledState() {
    setEnabled(canExecute());
  }
}
