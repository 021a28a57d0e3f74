package talvatra;

public final class MathUtil {
  /** value held within min..max. */
  public static int clamp(int min, int value, int max) {
    return Math.max(min, Math.min(value, max));
  }
}
