package talvatra;

public final class Strings {
  /** Ends the name of an item that opens a dialog. */
  public static final String SUFFIX = "...";

  /** One shared instance per distinct text; null stays null. */
  public static String normalize(String text) {
    return text == null ? null : text.intern();
  }
}
