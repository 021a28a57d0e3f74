/*
 * Marker element kept as the last child of a menu's nodes in the tree. It has no text, accept
 * calls no visitor method, and save and load throw IllegalAccessError, so it must never reach
 * persistence.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class PlaceholderElement implements MenuElement {
  public String getText(@NotNull Namer namer) {
    return null;
  }

  public void accept(@NotNull MenuVisitorTarget menuVisitorTarget) {
  }

  public String toString() {
    return "placeholder";
  }

  public void save(@NotNull ConfigWriter configWriter) {
    throw new IllegalAccessError();  // Must never be called
  }

  public void load(@NotNull ConfigReader configReader) {
    throw new IllegalAccessError();  // Must never be called
  }
}
