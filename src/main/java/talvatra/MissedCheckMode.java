package talvatra;

import java.util.List;

/** What happens when a commit misses files: OFF, WARN, ASK or BLOCK. */
public final class MissedCheckMode extends ConfigEnum {
  public static final MissedCheckMode OFF = new MissedCheckMode("off");
  public static final MissedCheckMode WARN = new MissedCheckMode("warn");
  public static final MissedCheckMode ASK = new MissedCheckMode("ask");
  public static final MissedCheckMode BLOCK = new MissedCheckMode("block");

  public static final List ALL = List.of(OFF, WARN, ASK, BLOCK);

  private MissedCheckMode(String configName) {
    super(configName);
  }
}
