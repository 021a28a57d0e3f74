package talvatra;

import org.jetbrains.annotations.NotNull;

final class SeparatorElement implements MenuElement {
  public static SeparatorElement create() {
    return new SeparatorElement();
  }

  public String getText(@NotNull Namer namer) {
    return "----";
  }

  /**
   * Only onSeparator is reported. Separators carry no state, so save and load do nothing.
   */
  public void accept(@NotNull MenuVisitorTarget menuVisitorTarget) {
    menuVisitorTarget.onSeparator();
  }

  public String toString() {
    return "separator";
  }

  public void save(@NotNull ConfigWriter configWriter) {
  }

  public void load(@NotNull ConfigReader configReader) {
  }
}
