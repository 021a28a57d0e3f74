package talvatra;

public final class Strings {
  /** Ends the name of an item that opens a dialog. */
  public static final String SUFFIX = "...";
}
