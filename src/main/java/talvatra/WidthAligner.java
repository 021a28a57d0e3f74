/*
 * Collects labels and buttons, then align gives each one a preferred width equal to the widest
 * preferred width among them while keeping its own preferred height. Call align after every
 * control has been added; controls added later are not resized.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.SizeHints;

/** Labels (and buttons) that take one common width, that of the widest. */
public final class WidthAligner {
  private final List<Control> controls = new ArrayList<>();
  private final boolean active;

  private WidthAligner(boolean active) {
    this.active = active;
  }

  public static WidthAligner create() {
    return new WidthAligner(true);
  }

  /** An aligner that leaves every width as it is. */
  public static WidthAligner none() {
    return new WidthAligner(false);
  }

  public void addLabel(@NotNull Label label) {
    controls.add(label);
  }

  public void addButton(@NotNull Button button) {
    controls.add(button);
  }

  /**
   * With labels of 40 and 75 pixels both get 75; an aligner made by none measures the controls but
   * sets nothing.
   */
  public void align() {
    int width = 0;
    for (Control control : controls) {
      width = Math.max(width, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
    }
    for (Control control : controls) {
      if (active) {
        SizeHints.setPreferredSize(control, new Point(width, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).y));
      }
    }
  }
}
