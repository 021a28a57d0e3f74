package talvatra;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** A header dialog whose subclass makes its own buttons: they are enabled while the input is valid; runDialog holds the dialog loop. */
public abstract class ButtonDialog extends HeaderDialog {
  protected ButtonDialog(int style, String title, String message, @NotNull ShellProvider parent) {
    super(style, title, message, parent);
  }

  public void setWindowTitle(String title) {
    setTitle(title);
  }

  public ValidationBinder getChangeHub() {
    return getValidationBinder();
  }

  public DialogAction getCancelAction() {
    return new DialogAction(this, CommonTexts.getCancel(), -1);
  }

  public ShellProvider getWindowHandle() {
    return getOwner();
  }

  public void show(@NotNull DialogResultHandler handler) {
    open(handler);
  }

  @Override
  public int open() {
    runDialog(getParentShell());
    return getReturnCode();
  }

  /** Opens the dialog over the parent shell and returns once it is closed. */
  protected void runDialog(@NotNull Shell parent) {
    super.open();
  }

  protected void enableButtons(boolean enabled) {
    getOkAction().setEnabled(enabled);
  }

  @Override
  void showProblem(String problem) {
    enableButtons(problem == null);
    super.showProblem(problem);
  }
}
