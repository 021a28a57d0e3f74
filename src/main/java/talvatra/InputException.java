package talvatra;

import org.jetbrains.annotations.NotNull;

/** Input that cannot be saved, tied to the control the user must correct. */
public class InputException extends ValidationException {
  public InputException(@NotNull ValidatedControl control, String message) {
    super(control.getControl(), message, null);
  }
}
