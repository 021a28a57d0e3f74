/*
 * Tests the Mark Resolved dialog against real text and property conflicts in a working copy.
 * conflict() sets up the conflict and opens the copy in the main window. markResolved() then
 * drives the dialog through its radio buttons, and the assert helpers read the working copy back
 * through SVNKit. beforeResolve is a per-test hook that runs inside the dialog before any radio is
 * clicked, so a test can inspect the dialog while it is still untouched. Each test gets its own
 * Main and client, and both are disposed after the test.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

class ResolveTest {
  /**
   * JUnit makes a new instance for each test method, so every test starts with a fresh main window
   * and its own client manager.
   */
  final Main main = new Main(Display.getDefault());
  final SVNClientManager client = SVNClientManager.newInstance();
  /**
   * Filled in by JUnit before each test and removed afterwards; holds both working copies.
   */
  @TempDir Path dir;
  /** Steps taken in the Mark Resolved dialog before its radio buttons are clicked. */
  java.util.function.Consumer<Shell> beforeResolve = shell -> {};

  /**
   * The main shell must be disposed, or later tests would find this test's windows among the
   * display's shells.
   */
  @AfterEach
  void close() {
    main.shell.dispose();
    client.dispose();
  }

  /** A working copy whose a.txt ("mine") conflicts with the committed "theirs" of a second working copy, in its property p too if asked. */
  File conflict(boolean properties) throws Exception {
    // Must happen before any property is set, because setProperties writes on this working copy.
    final File wc = MainWindowTest.checkout(dir);
    final File a = new File(wc, "a.txt");
    if (properties) {
      // Gives both the directory and a.txt a committed base value, so that "theirs" and "mine"
      // later conflict on property p as well.
      setProperties(wc, "base");
    }
    client.getCommitClient().doCommit(new File[] {wc}, false, "add", null, null, false, false, SVNDepth.INFINITY);
    final File other = dir.resolve("other").toFile();
    // The second working copy is checked out from the first one's repository URL at HEAD, so its
    // commit lands on top of the base.
    client.getUpdateClient().doCheckout(client.getWCClient().doInfo(wc, SVNRevision.WORKING).getURL(), other, SVNRevision.HEAD,
                                        SVNRevision.HEAD, SVNDepth.INFINITY, false);
    Files.writeString(other.toPath().resolve("a.txt"), "theirs\n");
    if (properties) {
      setProperties(other, "theirs");
    }
    // After this commit the repository holds "theirs", while the first working copy is still at
    // the older revision.
    client.getCommitClient().doCommit(new File[] {other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
    // The local edit has to be made before the update, so that the update merges "theirs" into a
    // modified file and marks it conflicted instead of replacing it.
    Files.writeString(a.toPath(), "mine\n");
    if (properties) {
      setProperties(wc, "mine");
    }
    client.getUpdateClient().doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    // Guards the setup: if the update merged without a conflict, every test below would pass or
    // fail for the wrong reason.
    assertEquals(SVNStatusType.STATUS_CONFLICTED, client.getStatusClient().doStatus(a, false).getContentsStatus());
    main.openWorkingCopy(wc);
    return wc;
  }

  /** Selects the row of the path and picks Modify > Mark Resolved..., answering with the radio buttons given. */
  void markResolved(String path, String... radios) {
    // Compares the first column with the path exactly. setSelection replaces the selection, so if
    // several rows matched, only the last would stay selected.
    for (TableItem item : main.table.getItems()) {
      if (item.getText(0).equals(path)) {
        main.table.setSelection(item);
      }
    }
    // The handler is registered before the menu item fires, because it has to answer the dialog
    // that the selection opens.
    whenShown("Mark Resolved", shell -> {
      beforeResolve.accept(shell);
      for (String radio : radios) {
        click(button(shell, radio));
      }
      // Radios are clicked in the given order, and the confirming button is pressed only after all
      // of them.
      click(button(shell, "Mark Resolved"));
    });
    MainWindowTest.menuItem(main, "Modify", "Mark Resolved...").notifyListeners(SWT.Selection, null);
  }

  /**
   * Checks three things: the file has the expected content, it is no longer text-conflicted, and
   * only one entry starting with "a.txt" remains. The last check means the .mine and .rN side
   * files were removed.
   */
  void assertResolved(File wc, String content) throws Exception {
    final SVNStatus status = client.getStatusClient().doStatus(new File(wc, "a.txt"), false);
    assertEquals(content, Files.readString(new File(wc, "a.txt").toPath()));
    assertNotEquals(SVNStatusType.STATUS_CONFLICTED, status.getContentsStatus());
    assertEquals(1, wc.list((parent, name) -> name.startsWith("a.txt")).length);
  }

  @Test
  void oneFileTakesTheChosenVersion() throws Exception {
    final File wc = conflict(false);
    // The file shown in the row below each version's radio button is that version's file.
    final List<String> shown = new ArrayList<>();
    // For each radio, picks the Text in the same parent with the smallest y that is still below
    // the button, which is the path row directly under it. It records only the file name.
    beforeResolve = shell -> {
      for (String radio : List.of("Working file", "My file", "Their file", "Base file")) {
        final Button button = button(shell, radio);
        Arrays.stream(button.getParent().getChildren()).filter(c -> c instanceof Text && c.getBounds().y > button.getBounds().y)
            .min(Comparator.comparingInt(c -> c.getBounds().y)).ifPresent(c -> shown.add(new File(((Text) c).getText()).getName()));
      }
    };
    markResolved("a.txt", "My file");
    // The order is working, mine, theirs, base: theirs is the conflict file for r2 and base the
    // one for r1.
    assertEquals(List.of("a.txt", "a.txt.mine", "a.txt.r2", "a.txt.r1"), shown);
    assertResolved(wc, "mine\n");
    // Row 1 is a.txt. Its content "mine" differs from the committed "theirs", so after resolving
    // it shows as modified rather than normal.
    assertEquals("modified", main.table.getItem(1).getText(1));
  }

  @Test
  void directoryDepthDecidesWhatIsResolved() throws Exception {
    final File wc = conflict(false);
    // With no radio clicked, the dialog's default depth leaves the file below the directory
    // conflicted, which the next line checks.
    markResolved(".");
    assertEquals(SVNStatusType.STATUS_CONFLICTED, client.getStatusClient().doStatus(new File(wc, "a.txt"), false).getContentsStatus());

    // Only a recursive depth reaches a.txt, and "Their file" decides which content it gets.
    markResolved(".", "This entry and everything below", "Their file");
    assertResolved(wc, "theirs\n");
  }

  void setProperties(File wc, String value) throws Exception {
    for (File file : new File[] {wc, new File(wc, "a.txt")}) {
      // Depth EMPTY sets p on exactly the given item, so the directory and a.txt each get their
      // own value.
      client.getWCClient().doSetProperty(file, "p", SVNPropertyValue.create(value), false, SVNDepth.EMPTY, null, null);
    }
  }

  /** While the window is open, answers OK to any message titled Mark Resolved. */
  void closeMessages() {
    // Polls every 100 ms and clicks OK on any visible Mark Resolved shell that has an OK button.
    // Then it schedules itself again, and stops once the main shell is disposed by close().
    Display.getDefault().timerExec(100, () -> {
      for (Shell shell : Display.getDefault().getShells()) {
        if (shell.isVisible() && shell.getText().equals("Mark Resolved") && button(shell, "OK") != null) {
          click(button(shell, "OK"));
        }
      }
      if (!main.shell.isDisposed()) {
        closeMessages();
      }
    });
  }

  @Test
  void eachPropertyConflictBelowADirectoryIsResolved() throws Exception {
    // Builds a conflict on property p alone for both the directory and a.txt, with no text
    // conflict, so only the property path of resolving is tested.
    final File wc = MainWindowTest.checkout(dir);
    final File other = dir.resolve("other").toFile();
    setProperties(wc, "base");
    client.getCommitClient().doCommit(new File[] {wc}, false, "base", null, null, false, false, SVNDepth.INFINITY);
    client.getUpdateClient().doCheckout(client.getWCClient().doInfo(wc, SVNRevision.WORKING).getURL(), other, SVNRevision.HEAD,
                                        SVNRevision.HEAD, SVNDepth.INFINITY, false);
    setProperties(other, "theirs");
    client.getCommitClient().doCommit(new File[] {other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
    setProperties(wc, "mine");
    client.getUpdateClient().doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    main.openWorkingCopy(wc);
    // Started before the dialog opens, so any message the resolve shows is answered while
    // markResolved is still running.
    closeMessages();
    // No version radio is clicked here. Success means neither the directory nor a.txt keeps a
    // property conflict.
    markResolved(".", "This entry and everything below");
    for (File file : new File[] {wc, new File(wc, "a.txt")}) {
      assertNotEquals(SVNStatusType.STATUS_CONFLICTED, client.getStatusClient().doStatus(file, false).getPropertiesStatus());
    }
  }

  @Test
  void aFileWithTextAndPropertyConflictsTakesTheirsOfBoth() throws Exception {
    final File wc = conflict(true);
    // A file with both a text and a property conflict must take "theirs" for both its content and
    // property p.
    markResolved(".", "This entry and everything below", "Their file");
    assertResolved(wc, "theirs\n");
    final File a = new File(wc, "a.txt");
    assertNotEquals(SVNStatusType.STATUS_CONFLICTED, client.getStatusClient().doStatus(a, false).getPropertiesStatus());
    // Reads the working value of p and expects the other copy's committed value, not the local
    // "mine".
    assertEquals("theirs", SVNPropertyValue.getPropertyAsString(client.getWCClient().doGetProperty(a, "p", SVNRevision.WORKING, SVNRevision.WORKING).getValue()));
  }
}
