package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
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
    repo = client.getWCClient().doInfo(wc, SVNRevision.WORKING).getURL();
    client.getCommitClient().doCommit(new File[] {wc}, false, "a", null, null, false, false, SVNDepth.INFINITY);
    client.getCommitClient().doMkDir(new SVNURL[] {repo.appendPath("other", false)}, "other");
    Files.writeString(wc.toPath().resolve("a.txt"), "changed");
    client.getCommitClient().doCommit(new File[] {wc}, false, "a", null, null, false, false, SVNDepth.INFINITY);
    return wc;
  }

  static Map<String, Long> latest(TransactionsModel model) {
    final Map<String, Long> latest = new LinkedHashMap<>();
    model.getTransactions().forEach((url, entries) -> latest.put(url, entries.get(0).getRevision()));
    return latest;
  }

  void configure(String urls, String button) {
    whenShown("Configure Watched URLs", dialog -> {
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
    final ConfigException shown = assertThrows(ConfigException.class, () -> configure(repo + "/missing\n" + repo + "/other", "OK"));
    assertTrue(shown.getMessage().contains(repo + "/missing"), shown.getMessage());
    assertEquals(Map.of(repo.toString(), 3L, repo + "/other", 2L), latest(model));
  }

  @Test
  void changedRootsRefreshAfterACommandAndExternalUpdatesPrint(@TempDir Path dir) throws Exception {
    final File wc = workingCopy(dir);
    main.openWorkingCopy(wc);
    final SvnContext context = new SvnContext(wc);
    final TransactionsModel model = new TransactionsModel(main.settings, context);
    final ProgressMonitor monitor = new ProgressMonitor() {
      public void setStatus(String status) {
      }

      public void setProgress(long done, long total) {
      }

      public boolean isCancelled() {
        return false;
      }
    };
    for (boolean refresh : new boolean[] {false, true}) {
      final TransactionUpdateListener listener = new TransactionUpdateListener(model, main.settings.getConfiguration(), () -> List.of(wc), refresh);
      listener.onSvnEvent(event(new File(wc, "a.txt"), SVNEventAction.UPDATE_UPDATE), 0);
      listener.refreshTransactions(null, context, monitor);
      while (Display.getDefault().readAndDispatch()) {
      }
      assertEquals(refresh ? Map.of(repo.toString(), 3L) : Map.of(), latest(model));
    }

    final List<String> printed = new ArrayList<>();
    final UpdateExternalsListener externals = new UpdateExternalsListener(context, printed::add);
    Files.createDirectories(wc.toPath().resolve("other"));
    client.getUpdateClient().doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    externals.handleEvent(event(new File(wc, "other"), SVNEventAction.UPDATE_EXTERNAL), 0);
    externals.handleEvent(event(wc, SVNEventAction.UPDATE_EXTERNAL), 0);
    externals.handleEvent(event(new File(wc, "other"), SVNEventAction.UPDATE_UPDATE), 0);
    externals.handleEvent(event(new File(wc, "a.txt"), SVNEventAction.UPDATE_EXTERNAL), 0);
    assertEquals(List.of("Updating other", "Updating . "), printed);
  }

  static SVNEvent event(File file, SVNEventAction action) {
    return new SVNEvent(file, SVNNodeKind.UNKNOWN, null, -1, null, null, null, null, action, null, null, null, null, null, null);
  }
}
