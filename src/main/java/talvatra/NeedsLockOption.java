/*
 * Declares three fixed configuration values, each pairing a config name with a display label, and
 * offers them as a raw TYPE list and a typed ALL list.
 */
package talvatra;

import java.util.List;

/** Which added files get the needs-lock property. */
public final class NeedsLockOption extends ConfigEnum {
  public static final NeedsLockOption NEVER = new NeedsLockOption("never", "Never");
  public static final NeedsLockOption BINARY = new NeedsLockOption("binary", "Binary files");
  public static final NeedsLockOption ALWAYS = new NeedsLockOption("always", "All files");

  public static final List TYPE = List.of(NEVER, BINARY, ALWAYS);
  /**
   * ALL is the same list object as TYPE, only typed, so both keep the order NEVER, BINARY, ALWAYS.
   */
  public static final List<NeedsLockOption> ALL = TYPE;

  private final String displayName;

  private NeedsLockOption(String configName, String displayName) {
    super(configName);
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }
}
