package com.syntevo.q.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public final class TextMeasure {
  /** Width of the longest line of the text in the control's font. */
  public static int getTextWidth(String text, Control control) {
    final GC gc = new GC(control);
    try {
      gc.setFont(control.getFont());
      int width = 0;
      for (String line : text.split("\r?\n|\r")) {
        width = Math.max(width, gc.textExtent(line, SWT.DRAW_TAB).x);
      }
      return width;
    } finally {
      gc.dispose();
    }
  }

  /**
   * Size of the wrapping label when its text is wrapped at a width between minWidth and maxWidth,
   * at least minHeight high; with shrink the width is cut to what the wrapped lines use.
   */
  public static Point computeWrappedSize(String text, int minWidth, int maxWidth, int minHeight, Label label, boolean shrink) {
    final int width = Math.max(minWidth, Math.min(maxWidth, getTextWidth(text, label)));
    final Point size = label.computeSize(width, SWT.DEFAULT);
    return new Point(shrink ? Math.min(width, size.x) : width, Math.max(minHeight, size.y));
  }
}
