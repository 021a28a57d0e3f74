package talvatra;

import java.util.List;

/** Which added files get the needs-lock property. */
public final class NeedsLockOption extends ConfigEnum {
  public static final NeedsLockOption NEVER = new NeedsLockOption("never");

  public static final List TYPE = List.of(NEVER);

  private NeedsLockOption(String configName) {
    super(configName);
  }
}
