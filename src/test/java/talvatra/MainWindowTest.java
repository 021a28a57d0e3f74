/*
 * Tests the Main window: its Project menu, opening working copies, settings persisted across a
 * second Main instance, rules for loading settings, context menus that follow the table selection,
 * and tracking of the current shell. checkout, texts and menuItem are shared helpers that the
 * other test classes also call. Every extra Main a test creates is disposed in a finally block,
 * and the test's own main is disposed after each test.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

class MainWindowTest {
  final Main main = new Main(Display.getDefault());

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /**
   * Separators are rendered as "-"; other items keep their text as shown, including the ampersand
   * markers and any tab-separated accelerator.
   */
  static List<String> texts(Menu menu) {
    final List<String> texts = new ArrayList<>();
    for (MenuItem item : menu.getItems()) {
      texts.add((item.getStyle() & SWT.SEPARATOR) != 0 ? "-" : item.getText());
    }
    return texts;
  }

  /** The menu bar's item of that text (without mnemonics and accelerators), as a user picks it. */
  static MenuItem menuItem(Main main, String menu, String item) {
    // Each top menu gets a Show event first, so that items which update when shown are current.
    // Texts are compared with the ampersands removed and without the part after the tab.
    for (MenuItem top : main.shell.getMenuBar().getItems()) {
      if (top.getText().replace("&", "").equals(menu)) {
        top.getMenu().notifyListeners(SWT.Show, null);
        for (MenuItem candidate : top.getMenu().getItems()) {
          if (candidate.getText().replace("&", "").split("\t")[0].equals(item)) {
            return candidate;
          }
        }
      }
    }
    throw new AssertionError(menu + " > " + item);
  }

  static File checkout(Path dir) throws Exception {
    final SVNClientManager client = SVNClientManager.newInstance();
    final File wc = dir.resolve("wc").toFile();
    // An empty local repository is created under repo and checked out at HEAD into wc. a.txt is
    // then only scheduled for addition, not committed, which is why it lists as "added".
    client.getUpdateClient().doCheckout(SVNRepositoryFactory.createLocalRepository(dir.resolve("repo").toFile(), true, false),
                                        wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    Files.writeString(wc.toPath().resolve("a.txt"), "a");
    client.getWCClient().doAdd(wc.toPath().resolve("a.txt").toFile(), false, false, false, SVNDepth.EMPTY, false, false);
    client.dispose();
    return wc;
  }

  @Test
  void menuBarOpensWorkingCopyAndExits(@TempDir Path dir) throws Exception {
    final Menu project = main.shell.getMenuBar().getItem(0).getMenu();
    assertEquals("&Project", main.shell.getMenuBar().getItem(0).getText());
    assertEquals(List.of("&Open Working Copy...", "-", "&Settings...", "-", "&Exit"), texts(project));

    main.openWorkingCopy(checkout(dir));
    // The two rows are the working-copy root and a.txt.
    assertEquals(2, main.table.getItemCount());
    assertEquals("a.txt", main.table.getItem(1).getText(0));
    assertEquals("added", main.table.getItem(1).getText(1));
    // The temporary directory itself is not a working copy, so opening it throws ConfigException.
    assertThrows(ConfigException.class, () -> main.openWorkingCopy(dir.toFile()));

    // Item 4 of the Project menu is Exit, and selecting it disposes the main shell.
    main.shell.getMenuBar().getItem(0).getMenu().getItem(4).notifyListeners(SWT.Selection, null);
    assertTrue(main.shell.isDisposed());
  }

  @Test
  void openWorkingCopyAndKeyBindingsSurviveRestart(@TempDir Path dir) throws Exception {
    // Deleting the file before loading makes this test start from default settings, whatever an
    // earlier run saved.
    Files.deleteIfExists(main.settings.getFile().toPath());
    main.loadSettings();
    final File wc = checkout(dir);
    main.openWorkingCopy(wc);
    assertTrue(Files.readString(main.settings.getFile().toPath()).contains(wc.getPath()));

    final Main restarted = new Main(Display.getDefault());
    try {
      restarted.loadSettings();
      assertEquals(wc, restarted.workingCopy);
      assertEquals(2, restarted.table.getItemCount());
      // After loadSettings the accelerators show in the item texts; the first test, which never
      // loads settings, sees texts without them.
      assertEquals(List.of("&Open Working Copy...\tCtrl+O", "-", "&Settings...", "-", "&Exit\tCtrl+Q"),
                   texts(restarted.shell.getMenuBar().getItem(0).getMenu()));
    }
    finally {
      restarted.shell.dispose();
    }
  }

  @Test
  void loadingRules() throws Exception {
    // A root under the settings directory is stored with its variable and found through it at the next start.
    final Path settingsDir = Files.createDirectories(main.settings.getDirectory().toPath());
    final File wc = checkout(Files.createTempDirectory(settingsDir, "wc"));
    main.openWorkingCopy(wc);
    final Path file = main.settings.getFile().toPath();
    assertTrue(Files.readString(file).contains("value=\"${talvatra.settings}/" + settingsDir.relativize(wc.toPath()) + "\""));
    final Main restarted = new Main(Display.getDefault());
    final Main empty = new Main(Display.getDefault());
    try {
      restarted.loadSettings();
      assertEquals(wc, restarted.workingCopy);
      // A project without roots opens nothing.
      Files.writeString(file, "<obj key=\"settings\" type=\"ApplicationConfiguration\" id=\"1\"><obj key=\"project\" type=\"Project\" id=\"2\"/></obj>");
      empty.loadSettings();
      assertNull(empty.workingCopy);
      // A file cut off in the middle: the error, the default bindings, and the file left as it is.
      Files.writeString(file, "<obj key=\"settings\" type=\"ApplicationConfiguration\" id=\"1\"><obj key=");
      // A truncated file makes loadSettings throw, and the Exit binding stays at its default.
      // Saving afterwards leaves the truncated file untouched.
      assertThrows(ConfigException.class, main::loadSettings);
      assertEquals("&Exit\tCtrl+Q", texts(main.shell.getMenuBar().getItem(0).getMenu()).get(4));
      main.saveSettings();
      assertTrue(Files.readString(file).endsWith("<obj key="));
    }
    finally {
      restarted.shell.dispose();
      empty.shell.dispose();
    }
  }

  @Test
  void contextMenuFollowsSelection(@TempDir Path dir) throws Exception {
    main.openWorkingCopy(checkout(dir));
    final MenuSettings menus = main.menuSettings();
    // A separator and Exit are appended to the directory context menu; row 0 is the root directory
    // and row 1 is the file.
    menus.getDirectoryMenu().addSeparator().addAction(main.exit);
    main.settings.getConfiguration().setMenuSettings(menus);
    main.table.select(1);
    main.table.getMenu().notifyListeners(SWT.Show, null);
    assertEquals(List.of("&Open in Editor", "-", "&Refresh"), texts(main.table.getMenu()));
    // Modify > Open in Editor is enabled while the file row is selected and disabled once the
    // directory row is selected.
    assertTrue(menuItem(main, "Modify", "Open in Editor").getEnabled());
    main.table.select(0);
    main.table.getMenu().notifyListeners(SWT.Show, null);
    assertEquals(List.of("&Refresh", "-", "&Exit"), texts(main.table.getMenu()));
    assertFalse(menuItem(main, "Modify", "Open in Editor").getEnabled());
  }

  @Test
  void shellProviderFollowsActiveShell() {
    final Shell dialog = new Shell(main.shell);
    // The tracker's current shell wins over the main shell; after the dialog closes, getShell
    // falls back to the main shell.
    main.shellTracker.setCurrentShell(dialog);
    assertSame(dialog, main.getShell());
    assertSame(dialog, main.shellTracker.getShellProvider(main.shell).getShell());
    dialog.close();
    assertSame(main.shell, main.getShell());
  }
}
