package talvatra;

public final class TextUtil {
  public static String emptyToNull(String text) {
    return text == null || text.isEmpty() ? null : text;
  }
}
