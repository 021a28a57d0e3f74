package talvatra;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** Applies a dialog's changes; a refusal is told to the user, here in a message box over the shell. */
class ApplyDialog {
  private final Shell shell;

  ApplyDialog(@NotNull Shell shell) {
    this.shell = shell;
  }

  /** True once the changes are applied; otherwise the reason has been forwarded as not valid. */
  final boolean apply(@NotNull ApplyContext context) {
    try {
      applyChanges(context);
      return true;
    }
    catch (ValidationException e) {
      forwardMessage(e.getMessage(), false);
      return false;
    }
  }

  protected void forwardMessage(String message, boolean valid) {
    if (!valid) {
      MessageDialog.openError(shell, shell.getText(), message);
    }
  }

  protected void applyChanges(@NotNull ApplyContext context) throws ValidationException {
    context.apply();
  }
}
