/*
 * Registers itself with the pane's text at construction and then supplies a background for each
 * line the text paints. It turns the line's offset into a line index and checks that index against
 * each block of the view's overviewModel on the pane's side. invalidate forces a redraw, so the
 * colors are asked for again after the blocks change.
 */
package talvatra;

import org.eclipse.swt.custom.LineBackgroundEvent;
import org.eclipse.swt.custom.LineBackgroundListener;
import org.jetbrains.annotations.NotNull;

/** Colors the lines of a pane's change blocks as the connector beside it does. */
final class Highlighting implements LineBackgroundListener {
  private final MergeTextPane pane;
  private final MergeView view;

  Highlighting(@NotNull MergeTextPane pane, @NotNull MergeView view) {
    this.pane = pane;
    this.view = view;
    pane.getText().addLineBackgroundListener(this);
  }

  public void lineGetBackground(LineBackgroundEvent event) {
    final int line = pane.getText().getLineAtOffset(event.lineOffset);
    for (ChangeBlock block : view.overviewModel) {
      if (block.start[pane.side] <= line && line < block.end[pane.side]) {
        // The RIGHT pane takes its color from mergeRightStyle, every other side from
        // leftMergeStyle. A line in no block keeps whatever background the event already had.
        event.lineBackground = (pane.side == MergeTextPane.RIGHT ? view.mergeRightStyle : view.leftMergeStyle).getColor(block, pane);
      }
    }
  }

  void invalidate() {
    pane.getText().redraw();
  }
}
