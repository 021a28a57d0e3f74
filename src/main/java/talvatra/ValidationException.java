package talvatra;

/** Input that fails a check; the message, if any, says why. */
public class ValidationException extends Exception {
  public ValidationException() {
  }

  public ValidationException(String message) {
    super(message);
  }
}
