/*
 * Key handler that redirects Home and End in a StyledText to line-boundary or text-boundary
 * actions, chosen by the context's line-navigation flag, and then cancels the original key by
 * clearing doit. selectKeyCode picks the plain or the SELECT_ pair depending on Shift, and
 * pickKeyCode picks the home or end member of that pair.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.VerifyEvent;
import org.jetbrains.annotations.NotNull;

final class LineBoundaryKeyHandler extends StyledTextKeyHandler
{
  public LineBoundaryKeyHandler() {
  }

  @Override
  protected boolean shouldHandle()
  {
    return false;
  }

  @Override
  protected void handleKey(@NotNull StyledText text, @NotNull VerifyEvent e, @NotNull KeyHandlerContext context) {
    // only Home/End, optionally with Shift
    if ((e.stateMask & (SWT.MODIFIER_MASK ^ SWT.SHIFT)) != 0) {
      // XOR strips SHIFT from the modifier mask, so any modifier other than Shift makes the
      // handler ignore the key, while Shift+Home and Shift+End still pass.
      return;
    }
    if ((e.keyCode != SWT.HOME) && (e.keyCode != SWT.END)) {
      return;
    }
    // Line navigation maps Home/End to ST.LINE_START/LINE_END, otherwise to ST.TEXT_START/TEXT_END;
    // with Shift, to their SELECT_ variants.
    int keyCode = context.isLineNavigation() ? selectKeyCode(e.stateMask, e.keyCode, ST.LINE_START, ST.LINE_END, ST.SELECT_LINE_START, ST.SELECT_LINE_END) : selectKeyCode(e.stateMask, e.keyCode, ST.TEXT_START, ST.TEXT_END, ST.SELECT_TEXT_START, ST.SELECT_TEXT_END);

    text.invokeAction(keyCode);
    // Clearing doit stops StyledText from also applying its own binding for the key after the
    // invoked action.
    e.doit = false;
  }

  private int selectKeyCode(int stateMask, int keyCode, int caretHome, int caretEnd, int selHome, int selEnd)
  {
    if ((stateMask & SWT.SHIFT) != 0) {
      return pickKeyCode(keyCode, selHome, selEnd);
    }
    return pickKeyCode(keyCode, caretHome, caretEnd);
  }

  private int pickKeyCode(int keyCode, int home, int end)
  {
    // Any key other than HOME maps to the end code; handleKey passes only HOME or END here.
    return keyCode == SWT.HOME ? home : end;
  }
}
