package talvatra;

import org.eclipse.swt.widgets.Control;

/** Input that cannot be taken; the component is the control to correct, when known. */
public class ValidationException extends Exception {
  private final Control component;
  private final String details;

  public ValidationException(Control component, String message, String details) {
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
