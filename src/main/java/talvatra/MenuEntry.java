/*
 * Immutable pair of a display label and an action key, whose toString returns the label.
 */
package talvatra;

final class MenuEntry {
  private final String label;
  final MenuAction key;

  public MenuEntry(String label, MenuAction actionId) {
    this.label = label;
    this.key = actionId;
  }

  public String toString() {
    return label;
  }

  public String getLabel() {
    return label;
  }

  public MenuAction getKey() {
    return key;
  }
}
