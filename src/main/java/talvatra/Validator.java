package talvatra;

import org.jetbrains.annotations.NotNull;

/** Checks the value of a control; the exception's message tells the user what is wrong. */
public interface Validator {
  void validate(@NotNull ValidatedControl field) throws ValidationException;
}
