package talvatra;

/** Switches given as system properties. */
public final class SystemSettings {
  public static boolean getFlag(String name) {
    return Boolean.getBoolean(name);
  }
}
