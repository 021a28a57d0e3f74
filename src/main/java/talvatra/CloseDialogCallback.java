/*
 * Packs a dialog close into a Runnable for code that takes only a Runnable.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** Closes the dialog as confirmed (2). */
final class CloseDialogCallback implements Runnable {
  private final AbstractDialog dialog;

  CloseDialogCallback(@NotNull AbstractDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    dialog.close(2);
  }
}
