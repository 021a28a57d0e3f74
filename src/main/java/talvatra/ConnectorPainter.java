package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** The strip between two panes where a style draws the connectors of the view's blocks. */
final class ConnectorPainter {
  final Canvas canvas;
  ComparisonStyle<ChangeBlock, LinePosition> style;

  ConnectorPainter(@NotNull Composite parent, @NotNull MergeView view) {
    canvas = new Canvas(parent, SWT.DOUBLE_BUFFERED);
    canvas.addPaintListener(e -> {
      if (style != null) {
        style.paint(e.gc, view.overviewModel, canvas);
      }
    });
  }
}
