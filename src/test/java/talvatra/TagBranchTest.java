/*
 * Tests the Add Tag and Add Branch dialogs against a local repository, and how TagBranchLayout
 * classifies URLs. trunk() builds the repository and a working copy of trunk at r3, and stores the
 * repository URL in the repo field that content() and add() use. add() sets the target URL, lets
 * the test pick options, presses the action button and collects the texts of the result dialog.
 * The tests then read files straight from the repository to see what was copied.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

class TagBranchTest {
  final Main main = new Main(Display.getDefault());
  final SVNClientManager client = SVNClientManager.newInstance();
  SVNURL repo;

  @AfterEach
  void close() {
    main.shell.dispose();
    client.dispose();
  }

  /** trunk, branches, tags (r1); trunk/a.txt "1" (r2), "2" (r3); the working copy of trunk. */
  File trunk(Path dir) throws Exception {
    // Creates a local FSFS repository, failing if one already exists there.
    repo = SVNRepositoryFactory.createLocalRepository(dir.resolve("repo").toFile(), true, false);
    client.getCommitClient().doMkDir(new SVNURL[] {repo.appendPath("trunk", false), repo.appendPath("branches", false), repo.appendPath("tags", false)}, "layout");
    final File wc = dir.resolve("wc").toFile();
    client.getUpdateClient().doCheckout(repo.appendPath("trunk", false), wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    final File a = new File(wc, "a.txt");
    Files.writeString(a.toPath(), "1");
    client.getWCClient().doAdd(a, false, false, false, SVNDepth.EMPTY, false, false);
    // The first pass commits the add as r2 with content "1", the second the edit as r3 with "2".
    for (String content : new String[] {"1", "2"}) {
      Files.writeString(a.toPath(), content);
      client.getCommitClient().doCommit(new File[] {wc}, false, "r", null, null, false, false, SVNDepth.INFINITY);
    }
    // Commits leave the directory at an older revision, so the update brings the whole working
    // copy to r3.
    client.getUpdateClient().doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    return wc;
  }

  String content(String path) throws Exception {
    final SVNRepository repository = SVNRepositoryFactory.create(repo);
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Revision -1 reads from HEAD, and each call opens and closes its own session.
    repository.getFile(path, -1, null, out);
    repository.closeSession();
    return out.toString();
  }

  /** Opens the menu item's dialog, sets the target URL, lets the choices act, presses the button; returns what the result dialog says. */
  List<String> add(String item, String target, Consumer<Shell> choices, String press) {
    final List<String> result = new ArrayList<>();
    whenShown(item, dialog -> {
      find(dialog, Combo.class, combo -> true).setText(repo + "/" + target);
      choices.accept(dialog);
      whenShown(item, answer -> {
        // add() returns true, so the predicate is false for every control. find therefore visits
        // every Label and Text and collects their texts without picking one.
        find(answer, Label.class, label -> !result.add(label.getText()));
        find(answer, Text.class, text -> !result.add(text.getText()));
        // Registered before the press below, because that press opens the result dialog.
        click(button(answer, "OK"));
      });
      // Matches the button text exactly, so a double ampersand as in "Add Branch && Switch" has to
      // be given as it is.
      click(find(dialog, org.eclipse.swt.widgets.Button.class, button -> button.getText().equals(press)));
    });
    MainWindowTest.menuItem(main, "Branches", item + "...").notifyListeners(SWT.Selection, null);
    return result;
  }

  @Test
  void addTagFromWorkingCopyAndFromRevision(@TempDir Path dir) throws Exception {
    final File wc = trunk(dir);
    // The local edit is left uncommitted, so a tag from the working copy can be told apart from
    // one made from a revision.
    Files.writeString(wc.toPath().resolve("a.txt"), "local");
    main.openWorkingCopy(wc);

    // Tagging the working copy commits r4 with the local content, which the next line reads back
    // from the tag.
    assertTrue(add("Add Tag", "tags/v1", dialog -> {}, "Add Tag").contains("Added tag 'v1' (4)."));
    assertEquals("local", content("tags/v1/a.txt"));

    add("Add Tag", "tags/r2", dialog -> {
      click(button(dialog, "Repository revision"));
      // The revision field is found by its hint text HEAD. At r2, a.txt still held "1".
      find(dialog, Text.class, text -> "HEAD".equals(text.getMessage())).setText("2");
    }, "Add Tag");
    assertEquals("1", content("tags/r2/a.txt"));
  }

  @Test
  void existingTargetOnlyWithOverwriteAndSwitchMovesTheWorkingCopy(@TempDir Path dir) throws Exception {
    final File wc = trunk(dir);
    Files.writeString(wc.toPath().resolve("a.txt"), "local");
    main.openWorkingCopy(wc);
    assertEquals("modified", main.table.getItem(1).getText(1));
    // A server-side copy of trunk at r2 makes tags/v1 exist before the dialog tries to create it.
    client.getCopyClient().doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.create(2), SVNRevision.create(2), repo.appendPath("trunk", false))},
                                  repo.appendPath("tags/v1", false), false, false, true, "old", null);

    final Consumer<Shell> revisionHead = dialog -> click(button(dialog, "Repository revision"));
    // Without overwrite, the existing tag is refused and still holds "1" from r2.
    assertTrue(String.join("", add("Add Tag", "tags/v1", revisionHead, "Add Tag")).contains("tags/v1 already exists."));
    assertEquals("1", content("tags/v1/a.txt"));
    // With overwrite, the tag is replaced by HEAD of trunk, whose a.txt is "2".
    add("Add Tag", "tags/v1", revisionHead.andThen(dialog -> click(button(dialog, "Overwrite an existing tag"))), "Add Tag");
    assertEquals("2", content("tags/v1/a.txt"));

    // The result message reports r7 for the branch.
    assertTrue(add("Add Branch", "branches/b1", dialog -> {}, "Add Branch && Switch").contains("Added and switched to branch 'b1' (7)."));
    assertEquals(repo.appendPath("branches/b1", false), client.getWCClient().doInfo(wc, SVNRevision.WORKING).getURL());
    // The branch is made from the working copy, which carries the local edit, so after the switch
    // the file matches its new base and shows as normal.
    assertEquals("normal", main.table.getItem(1).getText(1));
  }

  @Test
  void directoryOutsideTheLayoutIsRefused(@TempDir Path dir) throws Exception {
    trunk(dir);
    final File root = dir.resolve("root").toFile();
    // Depth EMPTY is enough, since only the root directory has to be a working copy for the test.
    client.getUpdateClient().doCheckout(repo, root, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.EMPTY, false);
    main.openWorkingCopy(root);
    final List<String> shown = new ArrayList<>();
    whenShown("Add Tag", error -> {
      // The refusal comes in a dialog that also has the title Add Tag, so this handler catches it
      // instead of the regular dialog.
      shown.add(find(error, Label.class, l -> l.getText().startsWith("You can't")).getText());
      click(button(error, "OK"));
    });
    MainWindowTest.menuItem(main, "Branches", "Add Tag...").notifyListeners(SWT.Selection, null);
    assertEquals(List.of("You can't create a tag or branch for the selected directory."), shown);
  }

  @Test
  void layoutKindsOfUrls() throws Exception {
    final SVNURL root = SVNURL.parseURIEncoded("file:///r");
    final TagBranchLayout layout = new TagBranchLayout("trunk", "branches", "tags");
    // Each case pairs a path below the root with the expected kind, name and validity. A trunk may
    // be nested under a project directory like p, and the tags directory itself is a TAGS match
    // that is not valid.
    final String[][] cases = {{"p/trunk/src", "TRUNK trunk true"}, {"branches/b/x", "BRANCH b true"}, {"p/tags/v1", "TAG v1 true"},
                              {"tags", "TAGS tags false"}, {"other/dir", "null"}};
    for (String[] c : cases) {
      final LayoutMatch match = layout.match(new RepositoryUrl(root.appendPath(c[0], false), root));
      // The path is passed as the message, so a failure names the case that broke.
      assertEquals(c[1], match == null ? "null" : match.getKind() + " " + match.name() + " " + match.getKind().isValid(), c[0]);
    }
  }
}
