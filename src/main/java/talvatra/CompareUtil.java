package talvatra;

public final class CompareUtil {
  /** Compares two values of which either may be null; null comes first. */
  public static int compare(Comparable a, Comparable b) {
    if (a == null || b == null) {
      return a == b ? 0 : a == null ? -1 : 1;
    }
    return a.compareTo(b);
  }

  /** Items without the flag come first. */
  public static int compareFlags(boolean a, boolean b) {
    return Boolean.compare(a, b);
  }

  public static int applyOrder(int result, boolean ascending) {
    return ascending ? result : -result;
  }

  /** Compares regardless of case first; texts differing only in case then compare as they are. */
  public static int compareText(String a, String b) {
    final int result = String.CASE_INSENSITIVE_ORDER.compare(a, b);
    return result != 0 ? result : a.compareTo(b);
  }

  public static boolean isEqual(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
