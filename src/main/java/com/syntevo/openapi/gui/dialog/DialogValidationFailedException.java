package com.syntevo.openapi.gui.dialog;

import org.eclipse.swt.widgets.Control;

/** A plug-in page's input cannot be taken; component is the control to correct. */
public class DialogValidationFailedException extends Exception {
  private final Control component;
  private final String details;

  public DialogValidationFailedException(Control component, String message, String details) {
    super(message);
    this.component = component;
    this.details = details;
  }

  public Control getComponent() {
    return component;
  }

  public String getDetails() {
    return details;
  }
}
