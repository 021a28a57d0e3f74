/*
 * Drives the Customize dialog of a Main window, and the menu-structure editor behind it.
 * customizeFileMenu queues the dialog steps with asyncExec before it picks Tools > first item. The
 * dialog is opened in a loop that returns only after the dialog closes, and the assertions after
 * each call rely on that. storedFileMenu reloads the settings from disk through a fresh store, so
 * the checks see what was saved rather than what is held in memory. The editor tests set up a
 * MenuStructureEditor on a known structure and compare its node tree, rendered by tree().
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomizeTest {
  final Main main = new Main(Display.getDefault());

  @AfterEach
  void close() {
    // Disposing the main shell also disposes its child shells, including any dialog left open.
    main.shell.dispose();
  }

  /**
   * Walks the widget tree depth first, starting with the control itself, appending every instance
   * of the type to found and returning that same list.
   */
  static <T> List<T> find(Control control, Class<T> type, List<T> found) {
    if (type.isInstance(control)) {
      found.add(type.cast(control));
    }
    if (control instanceof Composite composite) {
      for (Control child : composite.getChildren()) {
        find(child, type, found);
      }
    }
    return found;
  }

  static Button button(Control parent, String text) {
    // Compares texts with the ampersand mnemonic markers removed and takes the first match in
    // depth-first order; if no button matches, orElseThrow throws NoSuchElementException.
    return find(parent, Button.class, new ArrayList<>()).stream().filter(b -> b.getText().replace("&", "").equals(text)).findFirst().orElseThrow();
  }

  /** Tools > Customize; in the Context Menus tab the File menu gets the entry, the steps run, then OK or Cancel closes. */
  void customizeFileMenu(String entry, java.util.function.Consumer<Composite> steps, String close) {
    Display.getDefault().asyncExec(() -> {
      // reduce keeps the last visible shell that is a child of the main window, which is taken to
      // be the dialog that just opened.
      final Shell dialog = java.util.Arrays.stream(Display.getDefault().getShells())
          .filter(shell -> shell.getParent() == main.shell && shell.isVisible()).reduce((a, b) -> b).orElseThrow();
      try {
        // Tab index 2 is the page with the available table and the menu tree.
        final Composite page = (Composite) find(dialog, TabFolder.class, new ArrayList<>()).get(0).getItem(2).getControl();
        final Table available = find(page, Table.class, new ArrayList<>()).get(0);
        // Rows are matched by their text suffix. setSelection replaces the selection, so when
        // several rows match, the last one wins.
        for (int i = 0; i < available.getItemCount(); i++) {
          if (available.getItem(i).getText().endsWith(entry)) {
            available.setSelection(i);
          }
        }
        // setSelection sends no event, so one is fired by hand to let the page react before Add is
        // pressed.
        available.notifyListeners(SWT.Selection, new Event());
        button(page, "Add >>").notifyListeners(SWT.Selection, new Event());
        steps.accept(page);
      }
      finally {
        try {
          // The close button is pressed even when the steps fail, and the dialog is closed
          // afterwards if it still exists. This ends the dialog's loop, so a failure cannot leave
          // the test hanging.
          button(dialog, close).notifyListeners(SWT.Selection, new Event());
        }
        finally {
          if (!dialog.isDisposed()) {
            dialog.close();
          }
        }
      }
    });
    // The first item of the Tools menu opens Customize; the steps queued above run once its loop
    // starts.
    for (MenuItem item : main.shell.getMenuBar().getItems()) {
      if (item.getText().replace("&", "").equals("Tools")) {
        item.getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
      }
    }
  }

  List<String> storedFileMenu() throws Exception {
    final SettingsStore store = new SettingsStore(main.settings.getDirectory());
    // Any problem while loading fails the test immediately, with the problem's message.
    store.load(problem -> fail(problem.getMessage()));
    return ids(store.getConfiguration().getMenuSettings().getFileMenu());
  }

  /**
   * Collects the ids of the action items in the order the visitor reaches them.
   */
  static List<String> ids(MenuStructure menu) {
    final List<String> texts = new ArrayList<>();
    menu.accept(new MenuVisitor() {
      protected void onItem(MenuAction id) {
        texts.add(id.getId());
      }
    });
    return texts;
  }

  @Test
  void customizeAddsToFileContextMenuOnOkOnly(@TempDir Path dir) throws Exception {
    // A working copy is opened first so that the table has a file row for the context-menu check
    // below.
    main.openWorkingCopy(MainWindowTest.checkout(dir));
    customizeFileMenu("Exit", page -> {}, "OK");
    // OK appends the added entry to the end of the default File menu, and the ids are compared in
    // that order.
    final List<String> expected = new ArrayList<>(ids(MenuSettings.getDefaults().getFileMenu()));
    expected.add("project.exit");
    assertEquals(expected, storedFileMenu());
    // Row 1 is the file a.txt, so showing the table menu uses the File menu, whose last item is
    // now Exit.
    main.table.select(1);
    main.table.getMenu().notifyListeners(SWT.Show, null);
    assertEquals("&Exit", MainWindowTest.texts(main.table.getMenu()).getLast());

    final List<String> rows = new ArrayList<>();
    customizeFileMenu("Customize", page -> {
      final Tree tree = find(page, Tree.class, new ArrayList<>()).get(0);
      tree.setSelection(tree.getItem(0));
      tree.notifyListeners(SWT.Selection, new Event());
      // The first node's text is recorded before Remove. It then appears only once in rows, so the
      // node is gone from the tree, and the tree is left with nothing selected.
      rows.add(tree.getItem(0).getText());
      button(page, "<< Remove").notifyListeners(SWT.Selection, new Event());
      for (TreeItem item : tree.getItems()) {
        rows.add(item.getText());
      }
      rows.add(tree.getSelectionCount() + " selected");
    }, "Cancel");
    assertEquals(1, java.util.Collections.frequency(rows, rows.get(0)));
    assertEquals("0 selected", rows.getLast());
    // Cancel leaves the stored File menu exactly as the first run saved it.
    assertEquals(expected, storedFileMenu());
  }

  /** [Exit, Sub(Open), -], default [Refresh]. */
  MenuStructureEditor editor(MenuStructure menu) {
    final MenuStructureEditor editor = new MenuStructureEditor(main.menuBar::accept, main, main);
    editor.createControl(ButtonRegistry.create(), new Shell(main.shell));
    menu.addAction(main.exit);
    menu.addSubMenu(new MenuStructure("Sub").addAction(main.openWorkingCopy));
    menu.addSeparator();
    // The arguments are the structure being edited, the structure that Reset restores, and every
    // action collected from the menu bar.
    editor.setStructure(menu, new MenuStructure("File").addAction(main.refresh), ActionRegistry.collectActions(main.menuBar::accept));
    return editor;
  }

  static List<String> tree(BaseNode node) {
    final List<String> texts = new ArrayList<>();
    for (Object child : node.getChildren()) {
      final MenuItemNode item = (MenuItemNode) child;
      // Placeholders print as "_", separators as "-", submenus as their nested list, and actions
      // as their id.
      texts.add(item.isPlaceholder() ? "_" : item.isSeparator() ? "-" : item.isSubMenu() ? tree(item).toString() : item.getItemId().getId());
    }
    return texts;
  }

  @Test
  void moveSeparatorRemoveAndReset() {
    final MenuStructure menu = new MenuStructure("File");
    final MenuStructureEditor editor = editor(menu);
    MenuItemNode root = (MenuItemNode) editor.menuTree.getRoot();
    // The submenu and the root each end in a placeholder node that the structure itself does not
    // hold.
    assertEquals(List.of("project.exit", "[project.openWorkingCopy, _]", "-", "_"), tree(root));
    final List<Object> unused = new ArrayList<>(ActionRegistry.collectActions(main.menuBar::accept));
    unused.removeAll(List.of(main.exit, main.openWorkingCopy));
    // The available list holds every collected action that is not already in the menu, in
    // collection order.
    assertEquals(unused, editor.availableTree.getItems().stream().map(e -> ((MenuEntry) e).getKey()).toList());

    final MoveUpDownAction up = new MoveUpDownAction(editor, true);
    final MoveUpDownAction down = new MoveUpDownAction(editor, false);
    editor.menuTree.select(root.getChildAt(0));
    // The first node cannot move up. In the next step, the separator cannot move down because only
    // the placeholder follows it.
    assertFalse(up.isEnabled(null));
    assertTrue(down.isEnabled(null));
    editor.menuTree.select(root.getChildAt(2));
    assertFalse(down.isEnabled(null));
    up.perform(null);
    assertEquals(List.of("project.exit", "-", "[project.openWorkingCopy, _]", "_"), tree(root));
    editor.menuTree.select(root.getChildAt(3));
    // The root placeholder at index 3 can move neither way.
    assertFalse(up.isEnabled(null) || down.isEnabled(null));

    // With the placeholder selected, the new separator goes in just before it.
    new AddSeparatorAction(editor).execute(null);
    assertEquals(List.of("project.exit", "-", "[project.openWorkingCopy, _]", "-", "_"), tree(root));
    // From exit, -, Sub, -, _ the nodes at 3, 2 and 0 are handed back. What remains is -, the
    // submenu's own action openWorkingCopy, and _, and exit returns to the available list.
    editor.refreshAvailableItems(List.of(root.getChildAt(3), root.getChildAt(2), root.getChildAt(0)));
    assertEquals(List.of("-", "project.openWorkingCopy", "_"), tree(root));
    unused.clear();
    unused.addAll(ActionRegistry.collectActions(main.menuBar::accept));
    unused.remove(main.openWorkingCopy);
    assertEquals(unused, editor.availableTree.getItems().stream().map(e -> ((MenuEntry) e).getKey()).toList());

    editor.saveStructure();
    // Saving writes back into menu without the trailing placeholder and keeps the leading
    // separator.
    assertEquals(List.of("separator", "action project.openWorkingCopy"), menu.items.stream().map(String::valueOf).toList());
    new ResetMenuAction(editor).execute(null);
    // Reset replaces the root with the File default given in editor(), so the root is fetched
    // again.
    assertEquals(List.of("view.refresh", "_"), tree(root = (MenuItemNode) editor.menuTree.getRoot()));
    editor.saveStructure();
    assertEquals(List.of("action view.refresh"), menu.items.stream().map(String::valueOf).toList());
  }

  @Test
  void treeMoveOperation() {
    final MenuStructureEditor editor = editor(new MenuStructure("File"));
    final MenuItemNode root = (MenuItemNode) editor.menuTree.getRoot();
    final MenuItemNode exit = (MenuItemNode) root.getChildAt(0), sub = (MenuItemNode) root.getChildAt(1), placeholder = (MenuItemNode) root.getChildAt(3);
    final TreeMoveOperation move = new TreeMoveOperation(editor);
    // Position 0 moves exit into the submenu, ahead of its existing children.
    move.moveNode(exit, sub, 0);
    assertEquals(List.of("[project.openWorkingCopy, project.exit, _]", "-", "_"), tree(root));
    move.moveNode(exit, placeholder, -1);
    move.moveNode(sub, exit, 1);
    // Position -1 puts exit before the placeholder, giving Sub, -, exit, _. Position 1 then puts
    // Sub after exit, giving -, exit, Sub, _.
    assertEquals(List.of("-", "project.exit", "[project.openWorkingCopy, _]", "_"), tree(root));

    final List<MenuEntry> entries = new ArrayList<>(editor.availableTree.getItems());
    // All available entries go before the root's first node in their list order, which empties the
    // available list.
    move.moveNodes(entries, (MenuItemNode) root.getChildAt(0), -1);
    final List<String> moved = new ArrayList<>(entries.stream().map(e -> e.getKey().getId()).toList());
    moved.add("-");
    assertEquals(moved, tree(root).subList(0, moved.size()));
    assertTrue(editor.availableTree.getItems().isEmpty());
    // The checks come after the node is taken out; the drop support never asks for these.
    assertThrows(CheckFailedException.class, () -> move.moveNode(sub, exit, 0));
    assertThrows(CheckFailedException.class, () -> move.moveNode(exit, placeholder, 1));
  }
}
