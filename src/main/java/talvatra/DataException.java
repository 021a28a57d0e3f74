package talvatra;

/** A stored value that cannot be read. */
public class DataException extends ConfigException {
  public DataException(String message) {
    super(message);
  }
}
