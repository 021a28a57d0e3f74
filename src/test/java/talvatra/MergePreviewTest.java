/*
 * Drives the Merge Preview feature end to end against a throwaway local Subversion repository.
 * branch builds the repository, opens a trunk working copy in main and stores the branch URL in
 * source. preview then answers the source dialog, polls for the preview window and hands that
 * window to the test's steps. Each test records what it sees into a list and asserts the whole
 * list once the menu action returns. It then reads the working copy files to check what the merge
 * changed on disk.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

class MergePreviewTest {
  final Display display = Display.getDefault();
  final Main main = new Main(display);
  /**
   * Branch URL set by branch and typed into the source dialog by preview; it stays null until
   * branch has run.
   */
  String source;

  @AfterEach
  void close() {
    // Disposing the main shell after each test stops its windows from being picked up by the shell
    // scans of the next test.
    main.shell.dispose();
  }

  /** trunk with a.txt and b.txt, branches/b copied from it changes both; with conflict trunk changes a.txt too. Opens trunk. */
  void branch(Path dir, boolean conflict) throws Exception {
    // The revisions are r1 (trunk with a.txt "base" and b.txt "one"), r2 (the server-side copy to
    // branches/b), r3 (the branch edits to "branch" and "two") and, only with conflict, r4
    // (trunk's a.txt set to "trunk").
    final SVNClientManager client = SVNClientManager.newInstance();
    final SVNURL repo = SVNRepositoryFactory.createLocalRepository(dir.resolve("repo").toFile(), true, false);
    final File all = dir.resolve("all").toFile();
    final Path trunk = all.toPath().resolve("trunk"), b = all.toPath().resolve("branches/b");
    // The scratch checkout "all" covers the whole repository, so trunk and branch edits can both
    // be committed from one place.
    client.getUpdateClient().doCheckout(repo, all, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    Files.createDirectories(trunk);
    Files.writeString(trunk.resolve("a.txt"), "base\n");
    Files.writeString(trunk.resolve("b.txt"), "one\n");
    client.getWCClient().doAdd(trunk.toFile(), false, false, false, SVNDepth.INFINITY, false, false);
    client.getCommitClient().doCommit(new File[] {all}, false, "r1", null, null, false, false, SVNDepth.INFINITY);
    client.getCopyClient().doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD, repo.appendPath("trunk", false))},
                                  repo.appendPath("branches/b", false), false, true, true, "r2", null);
    // The copy was made in the repository, not in the checkout, so this update is needed to bring
    // branches/b onto disk before its files are edited.
    client.getUpdateClient().doUpdate(all, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    Files.writeString(b.resolve("a.txt"), "branch\n");
    Files.writeString(b.resolve("b.txt"), "two\n");
    client.getCommitClient().doCommit(new File[] {all}, false, "r3", null, null, false, false, SVNDepth.INFINITY);
    if (conflict) {
      Files.writeString(trunk.resolve("a.txt"), "trunk\n");
      client.getCommitClient().doCommit(new File[] {all}, false, "r4", null, null, false, false, SVNDepth.INFINITY);
    }
    // The tested working copy holds trunk only, so its a.txt and b.txt are the merge targets.
    final File wc = dir.resolve("wc").toFile();
    client.getUpdateClient().doCheckout(repo.appendPath("trunk", false), wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    client.dispose();
    main.openWorkingCopy(wc);
    source = repo.appendPath("branches/b", false).toString();
  }

  /** Enters the branch in the source dialog, then runs the steps on the preview. */
  void preview(Consumer<Shell> steps) {
    // The source dialog shares the preview's title; this handler types the branch URL into its
    // first Text and confirms it.
    whenShown("Merge Preview", shell -> {
      find(shell, Text.class, t -> true).setText(source);
      click(button(shell, "OK"));
    });
    // The poll is set up before the menu item fires because the steps must run while that menu
    // action is still in progress.
    display.timerExec(500, () -> whenPreview(steps));
    MainWindowTest.menuItem(main, "Branches", "Merge Preview...").notifyListeners(SWT.Selection, null);
  }

  void whenPreview(Consumer<Shell> steps) {
    for (Shell shell : display.getShells()) {
      // The Table check tells the preview apart from the source dialog, which has the same title.
      if (shell.isVisible() && find(shell, Table.class, t -> true) != null && "Merge Preview".equals(shell.getText())) {
        steps.accept(shell);
        return;
      }
    }
    // Preview not shown yet: poll again after 100 ms.
    display.timerExec(100, () -> whenPreview(steps));
  }

  static List<String> row(Table table, int index) {
    // Columns 0 and 1 hold the source path and the chosen action, e.g. ["/branches/b/a.txt", "Keep
    // target"].
    return List.of(table.getItem(index).getText(0), table.getItem(index).getText(1));
  }

  @Test
  void conflictingSourceOffersChoicesNeedsTheLicenceForOneAndOpensItsDiff(@TempDir Path dir) throws Exception {
    // With conflict, a.txt changed on both trunk and branch, so its row starts at Keep target
    // while b.txt starts at Default merge.
    branch(dir, true);
    final List<Object> seen = new ArrayList<>();
    preview(shell -> {
      final Table table = find(shell, Table.class, t -> t.getColumn(0).getText().equals("Source"));
      seen.add(row(table, 0));
      seen.add(row(table, 1));
      // Sending Selection after selectAll updates the buttons as a user selection would; pressing
      // Merge to and then keeping rewrites b.txt's row to "Merge to /trunk/b.txt".
      table.selectAll();
      table.notifyListeners(SWT.Selection, null);
      click(button(shell, "Merge to"));
      click(button(shell, "keeping"));
      seen.add(row(table, 1));
      click(button(shell, "Default merge"));
      // With only the conflicting a.txt selected, the recorded states are Default merge disabled
      // and Keep target and Take source enabled.
      table.setSelection(0);
      table.notifyListeners(SWT.Selection, null);
      seen.add(List.of(button(shell, "Default merge").getEnabled(), button(shell, "Keep target").getEnabled(), button(shell, "Take source").getEnabled()));
      click(button(shell, "Take source"));
      seen.add(table.getItem(0).getText(1));
      // Set before Merge is pressed so it runs while that press is still being handled. It records
      // the licence message from the preview's child shell and closes that shell, then opens the
      // diff, checks that the editor shows base replaced by branch, and cancels the preview.
      display.timerExec(300, () -> {
        for (Shell open : display.getShells()) {
          if (open != shell && open.isVisible() && open.getParent() == shell) {
            seen.add(ComparePathsTest.textOf(find(open, Control.class, c -> ComparePathsTest.textOf(c).startsWith("xMerge"))));
            open.close();
          }
        }
        // Queued with asyncExec so Open Diff runs in a later turn of the event loop, after the
        // message shell is closed.
        display.asyncExec(() -> {
          click(button(shell, "Open Diff"));
          for (Shell open : display.getShells()) {
            if (open.getText().endsWith(" - Editor")) {
              seen.add(find(open, StyledText.class, t -> true).getText().contains("-base\n+branch"));
              open.close();
            }
          }
          click(button(shell, "Cancel"));
        });
      });
      click(button(shell, "Merge"));
    });
    assertEquals(List.of(List.of("/branches/b/a.txt", "Keep target"), List.of("/branches/b/b.txt", "Default merge"),
                         List.of("/branches/b/b.txt", "Merge to /trunk/b.txt"),
                         List.of(false, true, true), "Take source /branches/b/a.txt", "xMerge must be licensed to proceed.", true), seen);
    // The merge was cancelled, so trunk's files still hold "trunk" and "one".
    assertEquals("trunk\n", Files.readString(dir.resolve("wc/a.txt")));
    assertEquals("one\n", Files.readString(dir.resolve("wc/b.txt")));
  }

  @Test
  void cleanMergeOffersToSkipThePreviewAndDefaultsMerge(@TempDir Path dir) throws Exception {
    branch(dir, false);
    final List<Object> seen = new ArrayList<>();
    preview(shell -> {
      final Link link = find(shell, Link.class, l -> true);
      // Without a conflict, the preview shows a link stating that every file merges by default.
      seen.add(link.getText().startsWith("All files can be merged by default SVN merge."));
      final org.eclipse.swt.widgets.Event event = new org.eclipse.swt.widgets.Event();
      // A link's Selection event carries the href in event.text; "skip-preview" is the link the
      // test follows before merging.
      event.text = "skip-preview";
      link.notifyListeners(SWT.Selection, event);
      click(button(shell, "Merge"));
    });
    assertEquals(List.of(true), seen);
    assertEquals("branch\n", Files.readString(dir.resolve("wc/a.txt")));
    assertEquals("two\n", Files.readString(dir.resolve("wc/b.txt")));
    final SVNClientManager client = SVNClientManager.newInstance();
    // Reverting undoes the first merge, so the second run has a change to make; the next line
    // confirms b.txt is back at "one".
    client.getWCClient().doRevert(new File[] {dir.resolve("wc").toFile()}, SVNDepth.INFINITY, null);
    client.dispose();
    assertEquals("one\n", Files.readString(dir.resolve("wc/b.txt")));
    // No preview poll is set up this time: the second run fills in the source, puts 2 into the
    // Text still empty, and b.txt must already hold "two" when the menu action returns.
    whenShown("Merge Preview", shell -> {
      find(shell, Text.class, t -> true).setText(source);
      find(shell, Text.class, t -> t.getText().isEmpty()).setText("2");
      click(button(shell, "OK"));
    });
    MainWindowTest.menuItem(main, "Branches", "Merge Preview...").notifyListeners(SWT.Selection, null);
    assertEquals("two\n", Files.readString(dir.resolve("wc/b.txt")), "skipped preview merges at once");
  }
}
