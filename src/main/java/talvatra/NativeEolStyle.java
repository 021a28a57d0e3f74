package talvatra;

import java.util.List;

/** The line ending that the native style stands for. */
public final class NativeEolStyle extends ConfigEnum {
  public static final NativeEolStyle PLATFORM = new NativeEolStyle("platform");

  public static final List TYPE = List.of(PLATFORM);

  private NativeEolStyle(String configName) {
    super(configName);
  }
}
