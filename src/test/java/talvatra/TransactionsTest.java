/*
 * Checks which URLs the transactions model lists, read through the revision of each URL's first
 * entry. The watched URLs are configured through their dialog, or a branch is added and switched
 * to. Configured URLs are read back from disk through a fresh SettingsStore, so the tests see what
 * was saved rather than what is held in memory. Dialog steps are registered with whenShown before
 * the menu item whose selection opens the dialog.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

class TransactionsTest {
  final Main main = new Main(Display.getDefault());
  final SVNClientManager client = SVNClientManager.newInstance();
  SVNURL repo;

  @AfterEach
  void close() {
    main.shell.dispose();
    client.dispose();
  }

  /** The working copy of the repository root: a.txt (r1), the directory "other" (r2), a.txt changed (r3). */
  File workingCopy(Path dir) throws Exception {
    final File wc = MainWindowTest.checkout(dir);
    // The tests append paths to this URL of the checked-out root. doMkDir works on the repository
    // directly, so r2 leaves the working copy untouched.
    repo = client.getWCClient().doInfo(wc, SVNRevision.WORKING).getURL();
    client.getCommitClient().doCommit(new File[] {wc}, false, "a", null, null, false, false, SVNDepth.INFINITY);
    client.getCommitClient().doMkDir(new SVNURL[] {repo.appendPath("other", false)}, "other");
    Files.writeString(wc.toPath().resolve("a.txt"), "changed");
    client.getCommitClient().doCommit(new File[] {wc}, false, "a", null, null, false, false, SVNDepth.INFINITY);
    return wc;
  }

  /**
   * Keeps only the revision of each URL's first entry. The assertions expect 3 for the root after
   * workingCopy, so the first entry is the newest. Map equality ignores the order kept here.
   */
  static Map<String, Long> latest(TransactionsModel model) {
    final Map<String, Long> latest = new LinkedHashMap<>();
    model.getTransactions().forEach((url, entries) -> latest.put(url, entries.get(0).getRevision()));
    return latest;
  }

  void configure(String urls, String button) {
    whenShown("Configure Watched URLs", dialog -> {
      // The URL list is the dialog's only multi-line text, and the button is picked by label
      // prefix.
      find(dialog, Text.class, text -> (text.getStyle() & SWT.MULTI) != 0).setText(urls);
      click(button(dialog, button));
    });
    MainWindowTest.menuItem(main, "Repository", "Configure Transactions...").notifyListeners(SWT.Selection, null);
  }

  List<String> storedUrls() throws Exception {
    final SettingsStore stored = new SettingsStore(main.settings.getDirectory());
    stored.load(problem -> fail(problem.getMessage()));
    return stored.getConfiguration().getProject().getSettings().getTransactionSettings().getWatchedUrls().getUrls();
  }

  @Test
  void okSavesTheWatchedUrlsAndRefreshesTheirTransactions(@TempDir Path dir) throws Exception {
    main.openWorkingCopy(workingCopy(dir));
    final TransactionsModel model = ((ProjectTransactionsTask) main.transactions).source;

    // Cancel must change neither the saved list nor the model. OK, given padding and a blank line,
    // saves one trimmed URL. The model then lists it at r2, next to the working copy root at r3.
    configure(repo + "/other", "Cancel");
    assertEquals(List.of(), storedUrls());
    assertEquals(Map.of(), latest(model));

    configure(" " + repo + "/other \n\n", "OK");
    assertEquals(List.of(repo + "/other"), storedUrls());
    assertEquals(Map.of(repo.toString(), 3L, repo + "/other", 2L), latest(model));
  }

  @Test
  void everyWatchedUrlLoadsAndTheFailuresShowOnce(@TempDir Path dir) throws Exception {
    main.openWorkingCopy(workingCopy(dir));
    final TransactionsModel model = ((ProjectTransactionsTask) main.transactions).source;
    // The failure for the missing URL surfaces once, as the ConfigException thrown out of the menu
    // selection, and the other URL still loads.
    final ConfigException shown = assertThrows(ConfigException.class, () -> configure(repo + "/missing\n" + repo + "/other", "OK"));
    assertTrue(shown.getMessage().contains(repo + "/missing"), shown.getMessage());
    assertEquals(Map.of(repo.toString(), 3L, repo + "/other", 2L), latest(model));
  }

  @Test
  void addBranchAndSwitchRefreshesTheChangedRootAndPrintsTheUpdatedExternal(@TempDir Path dir) throws Exception {
    repo = SVNRepositoryFactory.createLocalRepository(dir.resolve("repo").toFile(), true, false);
    // r1 creates the layout and r2 sets an external on trunk that pulls ^/lib into ext. The branch
    // copy made through the dialog is then r3.
    client.getCommitClient().doMkDir(new SVNURL[] {repo.appendPath("trunk", false), repo.appendPath("branches", false), repo.appendPath("lib", false)}, "layout");
    client.getWCClient().doSetProperty(repo.appendPath("trunk", false), "svn:externals", SVNPropertyValue.create("^/lib ext"), SVNRevision.HEAD, "ext", null, false, null);
    final File wc = dir.resolve("wc").toFile();
    client.getUpdateClient().doCheckout(repo.appendPath("trunk", false), wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    main.openWorkingCopy(wc);
    // The switch is expected to report external updates on standard output, so output is captured
    // here. It is restored in finally, even if a step fails.
    final PrintStream out = System.out;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      whenShown("Add Branch", dialog -> {
        find(dialog, Combo.class, combo -> true).setText(repo + "/branches/b1");
        whenShown("Add Branch", result -> click(button(result, "OK")));
        click(find(dialog, Button.class, button -> button.getText().equals("Add Branch && Switch")));
      });
      MainWindowTest.menuItem(main, "Branches", "Add Branch...").notifyListeners(SWT.Selection, null);
    }
    finally {
      System.setOut(out);
    }
    // readAndDispatch returns false once no event is pending, so this loop drains the queued work
    // before the model is read. Afterwards the model lists only the new branch root.
    while (Display.getDefault().readAndDispatch()) {
    }
    assertEquals(Map.of(repo + "/branches/b1", 3L), latest(((ProjectTransactionsTask) main.transactions).source));
    assertTrue(printed.toString().contains("Updating ext" + System.lineSeparator()), printed.toString());
  }
}
