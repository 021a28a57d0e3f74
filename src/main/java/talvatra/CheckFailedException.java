/*
 * The unchecked exception Check throws when a program invariant fails.
 */
package talvatra;

public class CheckFailedException extends RuntimeException {
  public CheckFailedException(String message) {
    super(message);
  }
}
