package talvatra;

/** An SVN operation failed; the message tells the user why. */
public final class SvnOperationException extends RuntimeException {
  public SvnOperationException(String message) {
    super(message);
  }

  public SvnOperationException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
