package talvatra;

/** A case the code does not handle was reached. */
public class UnexpectedStateException extends IllegalStateException {
  public UnexpectedStateException() {
  }

  public UnexpectedStateException(Throwable cause) {
    super(cause);
  }

  public UnexpectedStateException(String message) {
    super(message);
  }
}
