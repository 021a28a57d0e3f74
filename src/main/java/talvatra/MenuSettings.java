package talvatra;

import org.jetbrains.annotations.NotNull;

/** The menus the user can customize: the main window's tool bar and the context menus. */
final class MenuSettings implements Persistable {
  private static final String[] KEYS = {"toolbar", "fileMenu", "directoryMenu", "changeSetMenu"};

  private final MenuStructure[] menus;

  private MenuSettings(MenuStructure[] menus) {
    this.menus = menus;
  }

  /** The defaults; actions not created are left out. */
  static MenuSettings getDefaults() {
    return new MenuSettings(new MenuStructure[] {
      menu("Toolbar", "project.openWorkingCopy", "-", "view.refresh"),
      menu("File", "file.openInEditor", "file.openMerge", "file.markResolved", "-", "view.refresh"),
      menu("Directory", "view.refresh"),
      menu("Change Set")});
  }

  static MenuSettings createInitial() {
    return getDefaults();
  }

  private static MenuStructure menu(String name, String... ids) {
    final MenuStructure menu = new MenuStructure(name);
    for (String id : ids) {
      if (id.equals("-")) {
        menu.addSeparator();
      }
      else if (MenuAction.get(id) != null) {
        menu.addAction(MenuAction.get(id));
      }
    }
    return menu;
  }

  MenuStructure getToolbar() {
    return menus[0];
  }

  MenuStructure getFileMenu() {
    return menus[1];
  }

  MenuStructure getDirectoryMenu() {
    return menus[2];
  }

  MenuStructure getChangeSetMenu() {
    return menus[3];
  }

  /** A copy to edit: its menus are new, their items shared until replaced. */
  MenuSettings copy() {
    final MenuStructure[] copies = new MenuStructure[menus.length];
    for (int i = 0; i < menus.length; i++) {
      copies[i] = new MenuStructure(menus[i].getName());
      MenuStructure.copyItems(copies[i], menus[i]);
    }
    return new MenuSettings(copies);
  }

  public void save(@NotNull ConfigWriter writer) {
    for (int i = 0; i < KEYS.length; i++) {
      writer.writeObject(KEYS[i], menus[i]);
    }
  }

  /** A menu missing from the stored ones keeps its default. */
  public void load(@NotNull ConfigReader reader) {
    for (int i = 0; i < KEYS.length; i++) {
      menus[i] = (MenuStructure) reader.readObject(KEYS[i], menus[i]);
    }
  }
}
