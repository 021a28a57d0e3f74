package com.syntevo.q.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

import talvatra.TextUtil;

/** Wrapping text controls for messages and their details. */
public final class TextControlFactory {
  /** A label wrapping at the given width, or narrower when the text is shorter. */
  public static Control createText(String text, Font font, int width, Composite parent) {
    final Label label = new Label(parent, SWT.WRAP);
    label.setFont(font);
    label.setText(TextUtil.toDisplayText(text));
    SizeHints.setPreferredSize(label, label.computeSize(Math.min(width, TextMeasure.getTextWidth(text, label) + 1), SWT.DEFAULT));
    return label;
  }

  /** Read-only, selectable details; maxWidth[0] receives the width they want (see measure). */
  public static Control createMeasuredText(String text, Font font, int viewWidth, int[] maxWidth, Composite parent) {
    final Text control = new Text(parent, SWT.MULTI | SWT.WRAP | SWT.READ_ONLY);
    control.setFont(font);
    control.setText(text);
    maxWidth[0] = measure(text, viewWidth, control);
    return control;
  }

  /** Details whose &lt;a&gt; parts are links reported to the listener. */
  public static Control createMeasuredLinkText(String text, Font font, int viewWidth, int[] maxWidth, Composite parent, SelectionListener listener) {
    final Link control = new Link(parent, SWT.WRAP);
    control.setFont(font);
    control.setText(text);
    control.addSelectionListener(listener);
    maxWidth[0] = measure(text.replaceAll("<[^>]*>", ""), viewWidth, control);
    return control;
  }

  /** The longest line, but at least viewWidth and at most half the display. */
  private static int measure(String text, int viewWidth, Control control) {
    final int width = TextMeasure.getTextWidth(text, control) + control.getBorderWidth() * 2 + 4;
    return Math.max(viewWidth, Math.min(width, control.getDisplay().getBounds().width / 2));
  }

  public static Control createLabel(String text, Font font, Composite parent) {
    final Label label = new Label(parent, SWT.NONE);
    label.setFont(font);
    label.setText(TextUtil.toDisplayText(text));
    return label;
  }

  /** Wrapping text whose &lt;a&gt; parts are links reported to the listener. */
  public static Control createLink(String text, Font font, int width, Composite parent, SelectionListener listener) {
    final Link link = new Link(parent, SWT.WRAP);
    link.setFont(font);
    link.setText(text);
    link.addSelectionListener(listener);
    SizeHints.setPreferredSize(link, link.computeSize(Math.min(width, TextMeasure.getTextWidth(text.replaceAll("<[^>]*>", ""), link) + 1), SWT.DEFAULT));
    return link;
  }
}
