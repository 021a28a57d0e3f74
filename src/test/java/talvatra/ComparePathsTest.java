/*
 * Tests the Compare Repository Paths dialog against a real working copy with two commits of a.txt.
 * Each test registers a whenShown handler for the dialog before firing the Query menu item, then
 * fills the path and revision fields, which it finds by their widget ids. It checks the diff file
 * written, the refusal of an identical pair and the history menu that restores an earlier pair.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.wc.SVNClientManager;

class ComparePathsTest {
  final Main main = new Main(Display.getDefault());

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /** A working copy whose a.txt reads "one" in r1 and "two" in r2. */
  static File twoRevisions(Path dir) throws Exception {
    final File wc = MainWindowTest.checkout(dir);
    final SVNClientManager client = SVNClientManager.newInstance();
    Files.writeString(wc.toPath().resolve("a.txt"), "one\n");
    // Each commit covers the whole working copy at infinite depth without keeping locks.
    client.getCommitClient().doCommit(new File[] {wc}, false, "r1", null, null, false, false, SVNDepth.INFINITY);
    Files.writeString(wc.toPath().resolve("a.txt"), "two\n");
    client.getCommitClient().doCommit(new File[] {wc}, false, "r2", null, null, false, false, SVNDepth.INFINITY);
    client.dispose();
    return wc;
  }

  static Text text(Shell shell, String id) {
    // A field is found through the composite tagged with the id under WidgetIds.KEY, then the Text
    // inside it.
    final Composite owner = find(shell, Composite.class, c -> id.equals(c.getData(WidgetIds.KEY)));
    return find(owner, Text.class, t -> true);
  }

  static void fill(Shell shell, String from, String fromRev, String to, String toRev, File out) {
    text(shell, "from-path").setText(from);
    text(shell, "from").setText(fromRev);
    text(shell, "to-path").setText(to);
    text(shell, "to").setText(toRev);
    // The output file field has no id and is recognised by its hint text.
    find(shell, Text.class, t -> "Diff file".equals(t.getMessage())).setText(out.getPath());
  }

  @Test
  void writesTheUnifiedDiffOfTwoPathsAtTwoRevisions(@TempDir Path dir) throws Exception {
    main.openWorkingCopy(twoRevisions(dir));
    final File out = dir.resolve("a.diff").toFile();
    whenShown(ComparePathsDialog.TITLE, shell -> {
      fill(shell, "/a.txt", "1", "/a.txt", "2", out);
      click(button(shell, "OK"));
    });
    MainWindowTest.menuItem(main, "Query", "Compare Repository Paths...").notifyListeners(SWT.Selection, null);
    final String diff = Files.readString(out.toPath());
    // A unified diff of r1 against r2 shows the removed line one followed by the added line two.
    assertTrue(diff.contains("-one\n+two"), diff);
  }

  static String textOf(Control control) {
    // StyledText is not a Text subclass, so it is checked on its own; other controls count as
    // empty.
    return control instanceof Label l ? l.getText() : control instanceof StyledText t ? t.getText() : control instanceof Text t ? t.getText() : "";
  }

  @Test
  void samePairIsRefusedAndEarlierPairsComeBackFromTheHistory(@TempDir Path dir) throws Exception {
    main.openWorkingCopy(twoRevisions(dir));
    final File out = dir.resolve("a.diff").toFile();
    final List<String> seen = new ArrayList<>();
    whenShown(ComparePathsDialog.TITLE, shell -> {
      // Source and target are both /a.txt at r2, an identical pair the dialog must refuse.
      fill(shell, "/a.txt", "2", "/a.txt", "2", out);
      // The timer is armed before OK is pressed; 300 ms later it finds the other visible shell
      // with the dialog's title, records the message starting with Please and closes it.
      Display.getDefault().timerExec(300, () -> {
        for (Shell open : Display.getDefault().getShells()) {
          if (open != shell && open.isVisible() && open.getText().equals(ComparePathsDialog.TITLE)) {
            seen.add(textOf(find(open, Control.class, c -> textOf(c).startsWith("Please"))));
            open.close();
          }
        }
        // The test then records that no diff file was written, changes the source revision to 1
        // and presses OK again, which succeeds this time.
        Display.getDefault().asyncExec(() -> {
          seen.add(String.valueOf(out.exists()));
          text(shell, "from").setText("1");
          click(button(shell, "OK"));
        });
      });
      click(button(shell, "OK"));
    });
    final MenuItem item = MainWindowTest.menuItem(main, "Query", "Compare Repository Paths...");
    item.notifyListeners(SWT.Selection, null);
    // At this point seen holds the refusal message and false; the history checks below append
    // items 2 and 3.
    assertEquals(List.of("Please provide different source and target path and revision.", "false"), seen);
    assertTrue(out.exists());
    whenShown(ComparePathsDialog.TITLE, shell -> {
      fill(shell, "", "", "", "", out);
      // The History button's menu lists earlier pairs; its first item is the pair compared above,
      // and selecting it fills both paths back in.
      final Menu history = button(shell, "History").getMenu();
      seen.add(history.getItem(0).getText());
      history.getItem(0).notifyListeners(SWT.Selection, null);
      seen.add(text(shell, "from-path").getText() + " " + text(shell, "to-path").getText());
      click(button(shell, "Cancel"));
    });
    item.notifyListeners(SWT.Selection, null);
    assertEquals("/a.txt /a.txt", seen.get(3));
    assertTrue(seen.get(2).endsWith(": /a.txt - /a.txt"), seen.get(2));
  }
}
