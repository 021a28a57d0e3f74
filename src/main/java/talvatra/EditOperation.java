/*
 * Pane action that is enabled when the target pane reports canEdit and then calls edit on it; the
 * constructor sets the initial state through updateState.
 */
package talvatra;

public final class EditOperation extends PaneAction
{
  public EditOperation(TextPaneProvider context)
  {
    super(context);
    updateState();
  }

  @Override
  protected boolean isApplicable(TextPane target) {
    return target.canEdit();
  }

  @Override
  protected void apply(TextPane target) {
    target.edit();
  }
}
