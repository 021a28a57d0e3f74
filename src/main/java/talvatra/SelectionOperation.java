/*
 * Pane action that is applicable when the target pane can expand its selection; applying it calls
 * expandSelection on that pane.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class SelectionOperation extends PaneAction
{
  public SelectionOperation(@NotNull TextPaneProvider context)
  {
    super(context);
  }

  @Override
  protected boolean isApplicable(TextPane target)
  {
    return target.canExpandSelection();
  }

  @Override
  protected void apply(TextPane target) {
    target.expandSelection();
  }
}
