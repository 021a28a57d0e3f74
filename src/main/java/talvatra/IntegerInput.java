package talvatra;

import org.jetbrains.annotations.NotNull;

/** Reads a whole number between min and max from a text field. */
public final class IntegerInput {
  private final LabeledTextField field;
  private final int min;
  private final int max;

  public IntegerInput(@NotNull LabeledTextField field, int min, int max) {
    this.field = field;
    this.min = min;
    this.max = max;
  }

  public int getValue() throws InvalidInputException {
    final int value;
    try {
      value = Integer.parseInt(field.getText().trim());
    }
    catch (NumberFormatException e) {
      throw new InvalidInputException("Enter a number.");
    }
    if (value < min || value > max) {
      throw new InvalidInputException("Enter a number from " + min + " to " + max + ".");
    }
    return value;
  }

  public void setValue(int value) {
    field.setText(String.valueOf(value));
  }
}
