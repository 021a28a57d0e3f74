package talvatra;

/**
 * Has no equals override, so indexOf and remove on lists match by identity.
 */
final class MenuEntry {
  private final String label;
  final ActionId key;

  public MenuEntry(String label, ActionId actionId) {
    this.label = label;
    this.key = actionId;
  }

  public String toString() {
    return label;
  }

  public String getLabel() {
    return label;
  }

  public ActionId getKey() {
    return key;
  }
}
