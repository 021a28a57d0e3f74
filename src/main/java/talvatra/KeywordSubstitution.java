/*
 * Holds the on/off state of six keywords in a private array indexed in NAMES order. parse and
 * format convert between that state and blank-separated names. Both return null for null, and
 * instances are not changed after construction.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

/** Which Subversion keywords are expanded, stored as their svn:keywords names. */
public final class KeywordSubstitution {
  /**
   * The position of each name is the flag index used by create's parameters, by format and by the
   * isX getters.
   */
  private static final List NAMES = List.of("Id", "Date", "Revision", "Author", "URL", "Header");
  /**
   * A fresh boolean array is all false, so DEFAULT expands no keyword.
   */
  public static final KeywordSubstitution DEFAULT = new KeywordSubstitution(new boolean[6]);

  private final boolean[] flags;

  private KeywordSubstitution(boolean[] flags) {
    this.flags = flags;
  }

  public static KeywordSubstitution create(boolean id, boolean date, boolean revision, boolean author, boolean url, boolean head) {
    return new KeywordSubstitution(new boolean[] {id, date, revision, author, url, head});
  }

  /** The keywords named in text, separated by blanks; null for null; an unknown name fails. */
  public static KeywordSubstitution parse(String text) {
    if (text == null) {
      return null;
    }
    final boolean[] flags = new boolean[6];
    // Trimming first keeps leading blanks from producing an empty first token. Blank text gives
    // one empty token, which is skipped, so all flags stay false. "Id  URL" sets flags 0 and 4.
    for (String name : text.trim().split("\\s+")) {
      if (!name.isEmpty()) {
        final int index = NAMES.indexOf(name);
        // Names are matched case-sensitively, so "id" throws DataException.
        if (index < 0) {
          throw new DataException("Unknown keyword " + name);
        }
        // Repeated names only set the same flag again.
        flags[index] = true;
      }
    }
    return new KeywordSubstitution(flags);
  }

  public static String format(KeywordSubstitution substitution) {
    if (substitution == null) {
      return null;
    }
    final StringBuilder text = new StringBuilder();
    for (int i = 0; i < 6; i++) {
      if (substitution.flags[i]) {
        // Names are written in NAMES order with single blanks between them, whatever order they
        // were parsed in: parse("URL Id") formats as "Id URL". With no flag set, the result is "".
        text.append(text.length() > 0 ? " " : "").append(NAMES.get(i));
      }
    }
    return text.toString();
  }

  public boolean isId() { return flags[0]; }

  public boolean isDate() { return flags[1]; }

  public boolean isRevision() { return flags[2]; }

  public boolean isAuthor() { return flags[3]; }

  public boolean isUrl() { return flags[4]; }

  public boolean isHead() { return flags[5]; }

  @Override
  public boolean equals(Object o) {
    // Two instances are equal exactly when all six flags match, which agrees with hashCode.
    return o instanceof KeywordSubstitution k && Arrays.equals(flags, k.flags);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(flags);
  }
}
