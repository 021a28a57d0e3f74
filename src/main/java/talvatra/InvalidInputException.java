package talvatra;

/** The user's input does not give a valid value. */
public class InvalidInputException extends Exception {
  public InvalidInputException(String message) {
    super(message);
  }
}
