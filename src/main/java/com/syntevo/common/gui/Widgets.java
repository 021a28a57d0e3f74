/*
 * Shorthand creators for a plain composite, passed on to this package's WidgetFactory, and an
 * unstyled label showing the given text.
 */
package com.syntevo.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Label;

import org.eclipse.swt.widgets.Composite;

public final class Widgets {
  public static Composite createComposite(Composite parent) {
    return WidgetFactory.createComposite(parent);
  }

  public static Label createLabel(String text, Composite parent) {
    final Label label = new Label(parent, SWT.NONE);
    label.setText(text);
    return label;
  }
}
