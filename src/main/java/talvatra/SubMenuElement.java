/*
 * Menu element wrapping a nested menu structure. Its text is the structure's name, accept reports
 * it through onMenu, and save and load store it as the object under "subMenu". The no-argument
 * constructor leaves menu null until load fills it.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class SubMenuElement implements MenuElement {
  private MenuStructure menu;

  public SubMenuElement(MenuStructure menuStructure) {
    menu = menuStructure;
  }

  public SubMenuElement() {
  }

  public String getText(@NotNull Namer namer) {
    return menu.getName();
  }

  public void accept(@NotNull MenuVisitorTarget menuVisitorTarget) {
    menuVisitorTarget.onMenu(menu);
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("menu ");
    builder.append(menu.getName());
    return builder.toString();
  }

  public MenuStructure getMenu() {
    return menu;
  }

  public void save(@NotNull ConfigWriter configWriter) {
    configWriter.writeObject("subMenu", menu);
  }

  public void load(@NotNull ConfigReader configReader) {
    menu = (MenuStructure) configReader.readObject("subMenu", null);
    // A missing sub menu aborts loading with ConfigException instead of leaving menu null.
    if (menu == null)
      throw new ConfigException("subMenu expected");
  }
}
