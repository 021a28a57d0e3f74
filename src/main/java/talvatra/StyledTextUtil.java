package talvatra;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.jetbrains.annotations.NotNull;

final class StyledTextUtil {
  /** x is the offset where the caret's line starts, y its length without the line delimiter. */
  static Point getCaretLine(@NotNull StyledText text) {
    final int line = text.getLineAtOffset(text.getCaretOffset());
    return new Point(text.getOffsetAtLine(line), text.getLine(line).length());
  }

  static void selectCaretLine(@NotNull StyledText text) {
    final Point line = getCaretLine(text);
    text.setSelection(line.x, line.x + line.y);
  }
}
