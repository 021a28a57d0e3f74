/*
 * Anything that can be told to refresh through a single call with no arguments.
 */
package talvatra;

public interface Refreshable {
  void refresh();
}
