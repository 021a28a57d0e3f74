package talvatra;

import org.jetbrains.annotations.NotNull;

/** Closes its dialog with the given result. */
public class DialogAction extends UiAction {
  private final AbstractDialog dialog;
  private final int result;

  /** For subclasses whose onAction closes the dialog their own way. */
  protected DialogAction() {
    this.dialog = null;
    this.result = -1;
  }

  public DialogAction(@NotNull AbstractDialog dialog, String label, int result) {
    super(label);
    this.dialog = dialog;
    this.result = result;
  }

  @Override
  protected void onAction() {
    dialog.close(result);
  }
}
