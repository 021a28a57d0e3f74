package talvatra;

public final class OsInfo {
  private static final boolean MAC = System.getProperty("os.name", "").toLowerCase().startsWith("mac");

  public static boolean isMac() {
    return MAC;
  }
}
