/*
 * Draws each change block as a bar whose position is scaled from merge-pane line numbers to the
 * canvas height, in the left merge style's colour. A mouse press maps its y back to a line to go
 * to. update swaps the list and repaints.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** A strip showing where in the whole merge result the blocks lie; a click moves the merge pane there. */
final class OverviewRuler {
  final Canvas canvas;
  private List<ChangeBlock> blocks = List.of();

  OverviewRuler(@NotNull Composite parent, @NotNull MergeView view) {
    canvas = new Canvas(parent, SWT.DOUBLE_BUFFERED);
    canvas.addPaintListener(e -> {
      final Rectangle area = canvas.getClientArea();
      // Kept at least 1 so that an empty text does not divide by zero.
      final int lines = Math.max(1, view.mergePane.getText().getLineCount());
      for (ChangeBlock block : blocks) {
        e.gc.setBackground(view.leftMergeStyle.getColor(block, view.mergePane));
        final int y = block.start[1] * area.height / lines;
        // Bars are at least 3 pixels high so that one-line blocks stay visible.
        e.gc.fillRectangle(1, y, area.width - 2, Math.max(3, (block.end[1] - block.start[1]) * area.height / lines));
      }
    });
    // Scales y to a line and clamps it to the last line; a height of at least 1 keeps the division
    // safe.
    canvas.addListener(SWT.MouseDown, e -> view.mergePane.gotoLine(
      Math.min(view.mergePane.getText().getLineCount() - 1, e.y * view.mergePane.getText().getLineCount() / Math.max(1, canvas.getClientArea().height))));
  }

  void update(@NotNull List<ChangeBlock> model) {
    blocks = model;
    canvas.redraw();
  }
}
