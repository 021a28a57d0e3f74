package talvatra;

public final class CompareUtil {
  /** Compares two values of which either may be null; null comes first. */
  public static int compare(Comparable a, Comparable b) {
    if (a == null || b == null) {
      return a == b ? 0 : a == null ? -1 : 1;
    }
    return a.compareTo(b);
  }
}
