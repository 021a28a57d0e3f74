package talvatra;

import org.jetbrains.annotations.NotNull;

/** Input that cannot be saved, tied to the control the user must correct. */
public class InputException extends Exception {
  private final ValidatedControl control;

  public InputException(@NotNull ValidatedControl control, String message) {
    super(message);
    this.control = control;
  }

  public ValidatedControl getControl() {
    return control;
  }
}
