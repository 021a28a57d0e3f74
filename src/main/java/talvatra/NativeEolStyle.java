/*
 * Declares the four fixed configuration values of the native line-ending setting, each known by
 * its config name.
 */
package talvatra;

import java.util.List;

/** The line ending that the native style stands for. */
public final class NativeEolStyle extends ConfigEnum {
  public static final NativeEolStyle PLATFORM = new NativeEolStyle("platform");
  public static final NativeEolStyle LF = new NativeEolStyle("lf");
  public static final NativeEolStyle CR = new NativeEolStyle("cr");
  public static final NativeEolStyle CRLF = new NativeEolStyle("crlf");

  /**
   * TYPE keeps declaration order and, being built by List.of, cannot be changed.
   */
  public static final List TYPE = List.of(PLATFORM, LF, CR, CRLF);

  private NativeEolStyle(String configName) {
    super(configName);
  }
}
