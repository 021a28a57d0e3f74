package talvatra;

/** A state the code does not expect to reach. */
public class UnexpectedStateException extends RuntimeException {
  public UnexpectedStateException() {
  }

  public UnexpectedStateException(Throwable cause) {
    super(cause);
  }
}
