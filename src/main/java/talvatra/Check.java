/*
 * Offers several names for the same two checks, all delegating to isTrue or notNull; each throws
 * an unchecked CheckFailedException.
 */
package talvatra;

/** Checks of the program's own invariants; a failure throws CheckFailedException. */
public final class Check {
  public static void isTrue(boolean condition) {
    if (!condition) {
      throw new CheckFailedException("check failed");
    }
  }

  /**
   * Returns the value so a check can wrap an expression.
   */
  public static Object notNull(Object value) {
    if (value == null) {
      throw new CheckFailedException("unexpected null");
    }
    return value;
  }

  public static Object nonNull(Object value) {
    return notNull(value);
  }

  public static void check(boolean condition) {
    isTrue(condition);
  }

  public static void require(boolean condition) {
    isTrue(condition);
  }

  public static void assertTrue(boolean condition) {
    isTrue(condition);
  }
}
