/*
 * Integer helpers: clamping a value into min..max, and an inclusive range test.
 */
package talvatra;

public final class MathUtil {
  /** value held within min..max. */
  public static int clamp(int min, int value, int max) {
    return Math.max(min, Math.min(value, max));
  }

  public static boolean isInRange(long min, long value, long max) {
    return value >= min && value <= max;
  }
}
