package com.syntevo.q.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** A preferred size set on a control wins over the one it computes; layouts ask here. */
public final class SizeHints {
  private static final String KEY = "preferredSize";

  public static Point getPreferredSize(@NotNull Control control) {
    return getPreferredSize(control, SWT.DEFAULT);
  }

  /** The size the control wants when it is given the width wHint (or SWT.DEFAULT). */
  public static Point getPreferredSize(@NotNull Control control, int wHint) {
    final Point size = (Point) control.getData(KEY);
    return size != null ? new Point(size.x, size.y) : control.computeSize(wHint, SWT.DEFAULT);
  }

  public static void setPreferredSize(@NotNull Control control, @NotNull Point size) {
    control.setData(KEY, new Point(size.x, size.y));
  }
}
