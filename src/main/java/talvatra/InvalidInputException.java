package talvatra;

/** The dialog's input is invalid; the message tells the user why. */
public class InvalidInputException extends ValidationException {
  public InvalidInputException(String message) {
    super(message);
  }
}
