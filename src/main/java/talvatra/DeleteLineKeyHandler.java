/*
 * Key handler that reacts to Ctrl+Y on a StyledText (MOD1 as the only modifier, key code 121) by
 * deleting forward with ST.DELETE_NEXT.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.VerifyEvent;
import org.jetbrains.annotations.NotNull;

final class DeleteLineKeyHandler extends StyledTextKeyHandler
{
  public DeleteLineKeyHandler() {
  }

  @Override
  protected boolean shouldHandle()
  {
    return true;
  }

  @Override
  protected void handleKey(@NotNull StyledText text, @NotNull VerifyEvent e, @NotNull KeyHandlerContext context) {
    // Ctrl+Y deletes the current line
    if ((e.stateMask != SWT.MOD1) || (e.keyCode != 121))
    {
      return;
    }

    // When getCaretLine reports a positive y and nothing is selected, the caret line is selected
    // and deleted, and the DELETE_NEXT below then runs a second time. With a y of 0 or an existing
    // selection, only that final DELETE_NEXT runs.
    if ((StyledTextUtil.getCaretLine(text).y > 0) && (text.getSelectionCount() == 0)) {
      StyledTextUtil.selectCaretLine(text);
      text.invokeAction(ST.DELETE_NEXT);
    }

    // ST.DELETE_NEXT runs in every case.
    text.invokeAction(ST.DELETE_NEXT);
  }
}
