package talvatra;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** How two neighbouring panes are compared: the colors of their blocks, the connector between them and their line mapping. */
abstract class ComparisonStyle<B extends ChangeBlock, P extends LinePosition> {
  private final String name;

  protected ComparisonStyle(@NotNull String name) {
    this.name = name;
  }

  protected abstract Color getLeftColor(@NotNull B block);

  protected abstract Color getRightColor(@NotNull B block);

  protected abstract MergeTextPane getLeftModel();

  protected abstract MergeTextPane getRightModel();

  protected abstract ConnectorPainter getLeftRenderer();

  protected abstract P convertToLeft(@NotNull P position);

  protected abstract P convertToRight(@NotNull P position);

  public String getName() {
    return name;
  }

  Color getColor(@NotNull B block, @NotNull TextPane pane) {
    return pane == getLeftModel() ? getLeftColor(block) : getRightColor(block);
  }

  /** Scrolls the other pane so that its top line matches the pane's. */
  @SuppressWarnings("unchecked")
  void follow(@NotNull MergeTextPane pane) {
    final boolean left = pane == getLeftModel();
    final P position = (P) pane.getPosition(pane.getText().getTopIndex());
    (left ? getRightModel() : getLeftModel()).getText().setTopIndex((left ? convertToRight(position) : convertToLeft(position)).line);
    getLeftRenderer().canvas.redraw();
  }

  /** Joins each block's lines in the left pane to its lines in the right pane across the connector. */
  void paint(@NotNull GC gc, @NotNull List<B> blocks, @NotNull Control connector) {
    final int width = connector.getSize().x;
    for (B block : blocks) {
      final int[] left = pixels(getLeftModel(), block, connector);
      final int[] right = pixels(getRightModel(), block, connector);
      final int[] polygon = {0, left[0], width, right[0], width, right[1], 0, left[1]};
      gc.setBackground(getLeftColor(block));
      gc.fillPolygon(polygon);
      gc.setForeground(getRightColor(block));
      gc.drawPolygon(polygon);
    }
  }

  private int[] pixels(MergeTextPane pane, B block, Control connector) {
    final int top = pane.getText().getLinePixel(block.start[pane.side]);
    final int bottom = pane.getText().getLinePixel(block.end[pane.side]);
    final Point a = connector.getDisplay().map(pane.getText(), connector, 0, top);
    final Point b = connector.getDisplay().map(pane.getText(), connector, 0, bottom);
    return new int[] {a.y, b.y};
  }
}
