package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

import com.syntevo.q.gui.SizeHints;

/** Label columns of several grids sharing one width: the widest of their labels. */
public final class CellDefaults {
  private final List<Control> labels = new ArrayList<>();

  void add(Control label) {
    labels.add(label);
    int width = 0;
    for (Control each : labels) {
      width = Math.max(width, each.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
    }
    for (Control each : labels) {
      SizeHints.setPreferredSize(each, new Point(width, each.computeSize(SWT.DEFAULT, SWT.DEFAULT).y));
    }
  }
}
