package talvatra;

/** A stored value that cannot be read. */
public class DataException extends ProblemException {
  public DataException(String message) {
    super(message);
  }
}
