/*
 * Reads and writes an integer through a LabeledTextField, checking the inclusive range min..max on
 * each read.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** A whole number between min and max, typed into a text field. */
public final class IntegerInput {
  private final LabeledTextField field;
  private final int min;
  private final int max;

  public IntegerInput(@NotNull LabeledTextField field, int min, int max) {
    this.field = field;
    this.min = min;
    this.max = max;
  }

  public void setValue(int value) {
    field.setText(String.valueOf(value));
  }

  public int getValue() throws ValidationException {
    try {
      // Trims first, so " 42 " parses. Text that is too large for an int throws
      // NumberFormatException and ends in the same validation error as text that is not a number.
      final int value = Integer.parseInt(field.getText().trim());
      // Both bounds are inclusive. With min 1 and max 10, "10" is returned and "11" falls through
      // to the exception.
      if (value >= min && value <= max) {
        return value;
      }
    }
    catch (NumberFormatException ignored) {
    }
    // The exception is tied to the inner text control, and its message names the allowed range.
    throw new ValidationException(field.getTextControl(), "Please enter a number between " + min + " and " + max + ".", null);
  }
}
