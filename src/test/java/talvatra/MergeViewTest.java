/*
 * Exercises the three-way merge view, where mine is the left pane, theirs the right pane, and the
 * result pane starts from the base text. One test reaches the view through a real Subversion
 * conflict and the main window's context menu. The others open it directly from three files via
 * view. They check block classification, line mapping between panes, the take actions, dirty
 * marking and saving.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

class MergeViewTest {
  final Main main = new Main(Display.getDefault());

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /**
   * Fires SWT.Show before the item's Selection so the menu can refresh its items first, as it
   * would when a user opens it; menu and item are indices into the menu bar.
   */
  static void click(Shell shell, int menu, int item) {
    final Menu m = shell.getMenuBar().getItem(menu).getMenu();
    m.notifyListeners(SWT.Show, null);
    m.getItem(item).notifyListeners(SWT.Selection, null);
  }

  @Test
  void conflictSolverTakesLeftAndSavesTheWorkingFile(@TempDir Path dir) throws Exception {
    final File wc = MainWindowTest.checkout(dir);
    final File file = new File(wc, "a.txt");
    final SVNClientManager client = SVNClientManager.newInstance();
    // Builds a conflict: a base commit of "one two three", a second checkout that commits "two
    // theirs", and a local edit of the same line to "two mine" followed by an update.
    Files.writeString(file.toPath(), "one\ntwo\nthree\n");
    client.getCommitClient().doCommit(new File[] {wc}, false, "base", null, null, false, false, SVNDepth.INFINITY);
    final File other = dir.resolve("other").toFile();
    client.getUpdateClient().doCheckout(client.getWCClient().doInfo(wc, SVNRevision.WORKING).getURL(),
                                        other, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    Files.writeString(other.toPath().resolve("a.txt"), "one\ntwo theirs\nthree\n");
    client.getCommitClient().doCommit(new File[] {other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
    Files.writeString(file.toPath(), "one\ntwo mine\nthree\n");
    client.getUpdateClient().doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    client.dispose();

    main.openWorkingCopy(wc);
    for (int i = 0; i < main.table.getItemCount(); i++) {
      if (main.table.getItem(i).getText(0).equals("a.txt")) {
        main.table.select(i);
      }
    }
    // Column 1 of the selected row holds its status.
    assertEquals("conflicted", main.table.getSelection()[0].getText(1));
    main.table.getMenu().notifyListeners(SWT.Show, null);
    // Context menu item 1 opens the merge view, which is then found as the first child shell of
    // the main shell.
    main.table.getMenu().getItem(1).notifyListeners(SWT.Selection, null);
    final Shell merge = main.shell.getShells()[0];
    // The second StyledText is the result pane, which starts as the base text.
    final StyledText result = TextEditorTest.find(merge, StyledText.class, 1);
    assertEquals("one\ntwo\nthree\n", result.getText());
    result.setCaretOffset(5);
    click(merge, 1, 0);
    click(merge, 0, 0);
    assertEquals("one\ntwo mine\nthree\n", Files.readString(file.toPath()));
  }

  MergeView view(Path dir, String mine, String base, String theirs) throws Exception {
    // Writes f0, f1 and f2 as mine, base and theirs, and opens the view with f as the result file,
    // which is not created here.
    final File[] files = new File[3];
    final String[] texts = {mine, base, theirs};
    for (int i = 0; i < 3; i++) {
      files[i] = dir.resolve("f" + i).toFile();
      Files.writeString(files[i].toPath(), texts[i]);
    }
    return MergeView.open(dir.resolve("f").toFile(), files[0], files[1], files[2], main);
  }

  @Test
  void blocksAreClassifiedAndConnectorsMapLines(@TempDir Path dir) throws Exception {
    // Lines are 0-based with exclusive ends. Against base a b c d e f g, mine turns b into L,
    // theirs inserts R R after c, both turn e into B, and each side inserts a different line (X,
    // Y) before g. This gives left, right, both and conflict blocks.
    final MergeView view = view(dir, "a\nL\nc\nd\nB\nf\nX\ng\n", "a\nb\nc\nd\ne\nf\ng\n", "a\nb\nc\nR\nR\nd\nB\nf\nY\ng\n");
    final List<ChangeBlock> blocks = view.overviewModel;
    assertEquals(4, blocks.size());
    assertTrue(blocks.get(0).isLeftChange() && blocks.get(1).isRightChange() && blocks.get(2).isBothChange() && blocks.get(3).isConflict());
    assertArrayEquals(new int[] {3, 3, 3}, blocks.get(1).start);
    assertArrayEquals(new int[] {3, 3, 5}, blocks.get(1).end);
    assertArrayEquals(new int[] {6, 6, 8}, blocks.get(3).start);
    assertArrayEquals(new int[] {7, 6, 9}, blocks.get(3).end);

    final MergeLinePosition f = new MergeLinePosition(5, view);
    assertEquals(5, f.toLeftPosition().line);
    assertEquals(7, f.toRightPosition().line);
    assertEquals(5, f.toRightPosition().toMergePosition().line);
    assertEquals(7, new MergeLinePosition(6, view).toLeftPosition().line);
    assertEquals(3, new SideLinePosition(4, view.mergeRightDiff, view).toMergePosition().line);
    assertEquals(5, view.leftMergeStyle.convertToLeft(f).line);
    assertEquals(7, view.mergeRightStyle.convertToRight(f).line);
  }

  @Test
  void takeFollowsTheBlockKindAndEditsRefreshTheDiffs(@TempDir Path dir) throws Exception {
    final MergeView view = view(dir, "a\nL\nc\nd\nB\nf\nX\ng\n", "a\nb\nc\nd\ne\nf\ng\n", "a\nb\nc\nR\nR\nd\nB\nf\nY\ng\n");
    final StyledText result = view.mergePane.getText();
    result.setSelection(result.getOffsetAtLine(3));
    view.takeLeft.updateState();
    view.takeRight.updateState();
    assertFalse(view.takeLeft.isEnabled());
    assertTrue(view.takeRight.isEnabled());
    result.setSelection(result.getOffsetAtLine(6));
    view.takeRight.run();
    assertEquals("a\nb\nc\nd\ne\nf\nY\ng\n", result.getText());
    assertTrue(view.overviewModel.get(3).isLeftChange());

    result.replaceTextRange(2, 1, "L");
    assertTrue(view.shell.getText().contains("*"));
    // The diffs refresh through the event loop, so this dispatches events for up to 3 s until
    // block 0 stops being a left change. It must then be a right change, because the result now
    // matches mine and differs from theirs.
    final long end = System.currentTimeMillis() + 3000;
    while (view.overviewModel.get(0).isLeftChange() && System.currentTimeMillis() < end) {
      if (!Display.getDefault().readAndDispatch()) {
        Display.getDefault().sleep();
      }
    }
    assertTrue(view.overviewModel.get(0).isRightChange());
    // Saving writes the result into f and removes the asterisk.
    view.save();
    assertEquals("a\nL\nc\nd\ne\nf\nY\ng\n", Files.readString(view.file.toPath()));
    assertFalse(view.shell.getText().contains("*"));
  }
}
