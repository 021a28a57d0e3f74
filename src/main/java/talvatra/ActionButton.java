/*
 * Dialog button that asks its TagBranchDialog to build the operation, passing whether it is the
 * secondary button, then closes the dialog.
 */
package talvatra;

class ActionButton extends UiAction {
  final TagBranchDialog dialog;
  private final boolean secondary;

  public ActionButton(TagBranchDialog dialog, String label, boolean secondary) {
    this.dialog = dialog;
    this.secondary = secondary;
    setText(label.replace("&", "&&"));
  }

  @Override
  protected void onAction() {
    if (!dialog.prepareAction(secondary)) {
      return;
    }

    dialog.close(2);
  }
}
