/*
 * Creates basic SWT controls in a parent with default style: composites, labelled check boxes, and
 * labels that are empty or show an image or text.
 */
package com.syntevo.q.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public final class WidgetFactory {
  public static Composite createComposite(Composite parent) {
    return new Composite(parent, SWT.NONE);
  }

  /**
   * SWT.CHECK makes this Button a check box; its state is read with getSelection.
   */
  public static Button createCheckBox(String label, Composite parent) {
    final Button button = new Button(parent, SWT.CHECK);
    button.setText(label);
    return button;
  }

  public static Label createEmptyLabel(Composite parent) {
    return new Label(parent, SWT.NONE);
  }

  public static Label createImageLabel(Image image, Composite parent) {
    final Label label = new Label(parent, SWT.NONE);
    label.setImage(image);
    return label;
  }

  public static Label createLabel(String text, Composite parent) {
    final Label label = new Label(parent, SWT.NONE);
    label.setText(text);
    return label;
  }
}
