package talvatra;

/** A path field's path does not lead to an entry it may point at. */
public final class PathException extends Exception {
  public PathException(String message) {
    super(message);
  }
}
