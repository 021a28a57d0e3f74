package com.syntevo.openapi.gui.dialog;

import org.eclipse.swt.widgets.Control;

import talvatra.ValidationException;

/** A plug-in page's input cannot be taken; component is the control to correct. */
public class DialogValidationFailedException extends ValidationException {
  public DialogValidationFailedException(Control component, String message, String details) {
    super(component, message, details);
  }
}
