/*
 * Tests how a MenuStructure is rendered into SWT menus: separator clean-up, empty submenus
 * dropped, custom items looked up in main.customItems, removeInlinedSubMenus, and the menu path
 * that PathMenuBuilder finds for an action. build populates a fresh pop-up menu on the main shell,
 * with false as the third argument. Rendered action texts carry a mnemonic ampersand in front,
 * while items that a custom handler creates keep their text as given.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MenuModelTest {
  final Main main = new Main(Display.getDefault());
  final MenuAction open = new MenuAction("test.open", "Open...");
  final MenuAction close = new MenuAction("test.close", "Close");

  @AfterEach
  void dispose() {
    main.shell.dispose();
  }

  Menu build(MenuStructure structure) {
    final Menu menu = new Menu(main.shell, SWT.POP_UP);
    structure.populateMenu(main, main.customItems, false, menu);
    return menu;
  }

  @Test
  void separatorsNeverLeadTrailOrDoubleAndEmptySubMenusVanish() {
    final MenuStructure structure = new MenuStructure("Test");
    // addSeparator and addAction return the structure, so items chain in order. The rendered menu
    // drops leading, doubled and trailing separators, and also drops submenus with no items.
    structure.addSeparator().addAction(open).addSeparator().addSeparator();
    structure.addSubMenu(new MenuStructure("Empty"));
    structure.addAction(close).addSeparator();
    structure.addSubMenu(new MenuStructure("Empty too"));
    final Menu menu = build(structure);
    assertEquals(List.of("&Open...", "-", "&Close"), MainWindowTest.texts(menu));
    structure.addCustomItem("recent");
    final Menu popup = new Menu(main.shell, SWT.POP_UP);
    // "recent" has no handler registered on this test's Main; the context-menu populator leaves it
    // out and still renders the same three items.
    new ContextMenuPopulator(structure, main).populate(popup);
    assertEquals(List.of("&Open...", "-", "&Close"), MainWindowTest.texts(popup));
    structure.removeItem(structure.getItem(structure.getItemCount() - 1));

    final MenuStructure sub = new MenuStructure("Sub");
    sub.addAction(close);
    structure.addSubMenu(sub);
    // A submenu that holds an action is kept, set off by a separator, and its item at index 4
    // carries the submenu.
    assertEquals(List.of("&Open...", "-", "&Close", "-", "&Sub"), MainWindowTest.texts(build(structure)));
    assertEquals(List.of("&Close"), MainWindowTest.texts(build(structure).getItem(4).getMenu()));
  }

  @Test
  void customItemReachesItsHandler() {
    final MenuStructure structure = new MenuStructure("Test");
    structure.addAction(open).addSeparator();
    structure.addCustomItem("recent");
    main.customItems.register("recent", menu -> new MenuItem(menu, SWT.PUSH).setText("wc1"));
    assertEquals(List.of("&Open...", "-", "wc1"), MainWindowTest.texts(build(structure)));

    // Registering a second handler under the same key throws CheckFailedException. Rendering a
    // custom item with no handler through build throws ConfigException.
    assertThrows(CheckFailedException.class, () -> main.customItems.register("recent", menu -> { }));
    structure.addCustomItem("unknown");
    assertThrows(ConfigException.class, () -> build(structure));
  }

  @Test
  void removeInlinedSubMenusDropsExtraSeparatorsAndEmptySubMenus() {
    final MenuStructure structure = new MenuStructure("Test");
    final MenuStructure onlySeparators = new MenuStructure("Hollow");
    onlySeparators.addSeparator().addSeparator();
    structure.addSeparator().addAction(open).addSeparator().addSeparator();
    structure.addSubMenu(onlySeparators);
    structure.addAction(close).addSeparator();
    structure.removeInlinedSubMenus();
    // Leading, doubled and trailing separators are removed, and so is the submenu that held only
    // separators.
    assertEquals("[action test.open, separator, action test.close]", structure.items.toString());
  }

  @Test
  void pathOfAnActionNamesItsMenus() {
    final MenuStructure file = new MenuStructure("File");
    final MenuStructure recent = new MenuStructure("Recent");
    recent.addAction(open);
    file.addSubMenu(recent);
    file.addAction(close);
    final MenuStructure bar = new MenuStructure("Bar");
    bar.addSubMenu(file);
    // The path joins the menu names below the root with " | " and ends in the action's text
    // without its trailing dots. An action missing from the structure yields null.
    assertEquals("File | Recent | Open", PathMenuBuilder.resolvePath(open, bar::accept, main));
    assertEquals("File | Close", PathMenuBuilder.resolvePath(close, bar::accept, main));
    assertNull(PathMenuBuilder.resolvePath(main.exit, bar::accept, main));
  }
}
