/*
 * A fixed set of end-of-line styles, each carrying its name for the configuration.
 */
package talvatra;

import java.util.List;

/** The line ending given to new text files. */
public final class EolStyle extends ConfigEnum {
  public static final EolStyle NATIVE = new EolStyle("native");
  public static final EolStyle AS_IS = new EolStyle("as-is");
  public static final EolStyle LF = new EolStyle("lf");
  public static final EolStyle CR = new EolStyle("cr");
  public static final EolStyle CRLF = new EolStyle("crlf");

  /**
   * All five styles, NATIVE first, in the order they are declared.
   */
  public static final List TYPE = List.of(NATIVE, AS_IS, LF, CR, CRLF);

  private EolStyle(String configName) {
    super(configName);
  }
}
