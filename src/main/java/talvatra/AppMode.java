package talvatra;

/** Whether the program runs in debug mode (system property talvatra.debug). */
final class AppMode {
  static boolean isDebug() {
    return Boolean.getBoolean("talvatra.debug");
  }
}
