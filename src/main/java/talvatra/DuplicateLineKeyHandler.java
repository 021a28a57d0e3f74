/*
 * Key handler for Ctrl+D (MOD1 as the only modifier, key code 100) that duplicates text in a
 * StyledText. With no selection it copies the caret line, otherwise it copies the selected text,
 * and the copy is inserted directly in front of the original.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Point;
import org.jetbrains.annotations.NotNull;

final class DuplicateLineKeyHandler extends StyledTextKeyHandler
{
  public DuplicateLineKeyHandler() {
  }

  @Override
  protected boolean shouldHandle()
  {
    return true;
  }

  @Override
  protected void handleKey(@NotNull StyledText text, @NotNull VerifyEvent e, @NotNull KeyHandlerContext context) {
    // Ctrl+D duplicates the current line or the selection
    if ((e.stateMask != SWT.MOD1) || (e.keyCode != 100))
    {
      return;
    }

    Point position = StyledTextUtil.getCaretLine(text);

    boolean lineWise = (text.getSelectionCount() == 0);
    // With no selection and a y of 0 from getCaretLine there is nothing to copy, so a newline is
    // inserted and the caret is moved one position past it instead.
    if ((position.y == 0) && (lineWise)) {
      text.insert("\n");
      text.setCaretOffset(text.getCaretOffset() + 1);
      text.showSelection();
      return;
    }

    boolean appendNewline = false;
    // A line-wise copy gets a newline appended, so the duplicate ends with a line break of its
    // own.
    if (lineWise) {
      StyledTextUtil.selectCaretLine(text);
      appendNewline = true;
    }

    Point selection = text.getSelection();
    String copy = text.getSelectionText();
    if (appendNewline) {
      copy = copy + "\n";
    }
    // Replacing a zero-length range at the selection start inserts the copy without removing
    // anything, so it lands in front of the original text.
    text.replaceTextRange(selection.x, 0, copy);
    text.showSelection();
  }
}
