package talvatra;

import org.jetbrains.annotations.NotNull;

/** Keeps the dialog from input while an operation runs for it. */
final class DialogProgressListener {
  private final AbstractDialog dialog;

  DialogProgressListener(@NotNull AbstractDialog dialog) {
    this.dialog = dialog;
  }

  void setRunning(boolean running) {
    if (dialog.getShell() != null && !dialog.getShell().isDisposed()) {
      dialog.getShell().setEnabled(!running);
    }
  }
}
