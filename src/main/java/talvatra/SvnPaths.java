package talvatra;

/** How repository paths show to the user. */
public final class SvnPaths {
  /** "/" for the root, "" for none. */
  public static String toDisplayString(SvnPath path) {
    return path == null ? "" : "/" + path.path();
  }
}
