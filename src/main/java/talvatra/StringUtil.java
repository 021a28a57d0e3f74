package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {
  /** The parts of text between the separators; empty parts only if keepEmpty. */
  public static List split(String text, String separator, boolean keepEmpty) {
    final List parts = new ArrayList();
    int start = 0;
    for (int end; (end = text.indexOf(separator, start)) >= 0; start = end + separator.length()) {
      addPart(parts, text.substring(start, end), keepEmpty);
    }
    addPart(parts, text.substring(start), keepEmpty);
    return parts;
  }

  private static void addPart(List parts, String part, boolean keepEmpty) {
    if (keepEmpty || !part.isEmpty()) {
      parts.add(part);
    }
  }

  /** The text with its line breaks and tabs turned into spaces; null gives "". */
  public static String normalize(String text) {
    return text == null ? "" : text.replaceAll("[\\r\\n\\t]", " ");
  }

  public static String trimToNull(String text) {
    return text == null ? null : TextUtil.emptyToNull(text.trim());
  }

  /** The text brought to width with fill characters: on the left for align 0 (right-aligned), else on the right. */
  public static String pad(String text, int align, int width, char fill) {
    final String filler = String.valueOf(fill).repeat(Math.max(0, width - text.length()));
    return align == 0 ? filler + text : text + filler;
  }
}
