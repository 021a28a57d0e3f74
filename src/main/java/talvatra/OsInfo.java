package talvatra;

public final class OsInfo {
  private static final boolean MAC = System.getProperty("os.name", "").toLowerCase().startsWith("mac");

  public static boolean isMac() {
    return MAC;
  }

  /** Whether the program runs in the macOS app sandbox, which sets this variable for its apps. */
  public static boolean isSandboxed() {
    return System.getenv("APP_SANDBOX_CONTAINER_ID") != null;
  }

  public static boolean isWindows() {
    return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
  }

  /** Whether file names that differ only in case name the same file (macOS and Windows defaults). */
  public static boolean hasCaseInsensitiveFileSystem() {
    return isMac() || isWindows();
  }
}
