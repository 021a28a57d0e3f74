package talvatra;

import org.eclipse.swt.SWT;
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
    if ((e.stateMask & (SWT.MODIFIER_MASK ^ 0x20000)) != 0) {
      return;
    }
    if ((e.keyCode != 16777223) && (e.keyCode != 16777224)) {
      return;
    }
    // Line navigation maps Home/End to ST.LINE_START/LINE_END, otherwise to ST.TEXT_START/TEXT_END
    // (base code plus 0x40000). Each Shift variant adds 0x20000, e.g. 16777223 + 0x20000 =
    // 16908295.
    int keyCode = context.isLineNavigation() ? selectKeyCode(e.stateMask, e.keyCode, 16777223, 16777224, 16908295, 16908296) : selectKeyCode(e.stateMask, e.keyCode, 17039367, 17039368, 17170439, 17170440);

    text.invokeAction(keyCode);
    // Stops the StyledText default handling of the key.
    e.doit = false;
  }

  private int selectKeyCode(int stateMask, int keyCode, int caretHome, int caretEnd, int selHome, int selEnd)
  {
    if ((stateMask & 0x20000) != 0) {
      return pickKeyCode(keyCode, selHome, selEnd);
    }
    return pickKeyCode(keyCode, caretHome, caretEnd);
  }

  private int pickKeyCode(int keyCode, int home, int end)
  {
    return keyCode == 16777223 ? home : end;
  }
}
