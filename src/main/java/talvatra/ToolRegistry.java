package talvatra;

/** The external tools the program knows; none are registered. */
final class ToolRegistry {
  private static final ToolRegistry DEFAULT = new ToolRegistry();

  static ToolRegistry getDefault() {
    return DEFAULT;
  }
}
