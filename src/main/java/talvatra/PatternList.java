package talvatra;

import java.util.List;

/** File name patterns, stored as one text with a separator between them; blank entries are dropped. */
public final class PatternList {
  private final List patterns;

  public PatternList(String text, char separator) {
    patterns = StringUtil.split(text.replace("\r", ""), String.valueOf(separator), false).stream()
        .map(p -> ((String) p).trim()).filter(p -> !((String) p).isEmpty()).toList();
  }

  public String join(char separator) {
    return String.join(String.valueOf(separator), patterns);
  }

  @Override
  public String toString() {
    return patterns.toString();
  }
}
