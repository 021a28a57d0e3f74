package talvatra;

/** User texts; the program speaks English only, so a text stays as written. */
public final class Texts {
  public static String localize(String text) {
    return text;
  }
}
