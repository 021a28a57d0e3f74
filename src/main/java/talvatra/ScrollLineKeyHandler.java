/*
 * Key handler that scrolls a StyledText by one line height for Ctrl+Up or Ctrl+Down by shifting
 * its top pixel; any other modifier combination or key is ignored.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.VerifyEvent;
import org.jetbrains.annotations.NotNull;

final class ScrollLineKeyHandler extends StyledTextKeyHandler
{
  public ScrollLineKeyHandler() {
  }

  @Override
  protected boolean shouldHandle()
  {
    return false;
  }

  @Override
  protected void handleKey(@NotNull StyledText text, @NotNull VerifyEvent e, @NotNull KeyHandlerContext context) {
    // Ctrl+Up/Down scrolls by one line
    if (e.stateMask != SWT.MOD1) {
      return;
    }
    if (e.keyCode == SWT.ARROW_UP)
      scrollLines(text, -1);
    else if (e.keyCode == SWT.ARROW_DOWN)
      scrollLines(text, 1);
  }

  private static void scrollLines(@NotNull StyledText text, int lines)
  {
    int lineHeight = text.getLineHeight();
    // Example: with a line height of 16 and a top pixel of 160, Ctrl+Up sets the top pixel to 144
    // and Ctrl+Down sets it to 176.
    text.setTopPixel(text.getTopPixel() + lineHeight * lines);
  }
}
