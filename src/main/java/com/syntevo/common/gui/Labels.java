/*
 * Creates SWT labels with a given foreground colour; the wrapped variant stores a preferred size
 * in SizeHints, so layouts that read SizeHints wrap it at a fixed width.
 */
package com.syntevo.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.SizeHints;

/** Labels in a text colour; a wrapped one breaks its lines at the given width. */
public final class Labels {
  public static Label createLabel(String text, @NotNull Color color, @NotNull Composite parent) {
    final Label label = new Label(parent, SWT.NONE);
    label.setText(text);
    label.setForeground(color);
    return label;
  }

  public static Label createWrappedLabel(String text, @NotNull Color color, int width, @NotNull Composite parent) {
    final Label label = new Label(parent, SWT.WRAP);
    label.setText(text);
    label.setForeground(color);
    // The height is computed for the given width, e.g. width 300 gives the height of the text
    // wrapped at 300 pixels, so the label does not ask for its full unwrapped line width.
    SizeHints.setPreferredSize(label, new Point(width, label.computeSize(width, SWT.DEFAULT).y));
    return label;
  }
}
