package talvatra;

import org.jetbrains.annotations.NotNull;

public final class TextUtil {
  public static String emptyToNull(String text) {
    return text == null || text.isEmpty() ? null : text;
  }

  /** Text for a label: no null, and '&' shown as itself rather than as a mnemonic mark. */
  public static String toDisplayText(String text) {
    return text == null ? "" : text.replace("&", "&&");
  }

  /** The label of a menu item that opens a dialog named so. */
  public static String toMenuLabel(String name) {
    return name + Strings.SUFFIX;
  }

  public static boolean containsChar(@NotNull String text, char c) {
    return text.indexOf(c) >= 0;
  }
}
