package talvatra;

import java.util.Locale;

public final class OsInfo {
  public static boolean isMac() {
    return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
  }

  /** Whether the program runs in the macOS app sandbox, which sets this variable for its apps. */
  public static boolean isSandboxed() {
    return System.getenv("APP_SANDBOX_CONTAINER_ID") != null;
  }
}
