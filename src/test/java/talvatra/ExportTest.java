/*
 * Tests the Export Backup command against a real working copy. workingCopy builds a checkout that
 * has svn:ignore patterns and files matching them. export registers dialog steps through whenShown
 * from WorkingCopySettingsPagesTest, then picks the menu item, which returns after the dialog
 * closes. answer replies to questions asked during an export: it polls the display timer every 100
 * ms for a visible Export Backup shell that offers a given button, and clicks it.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNClientManager;

class ExportTest {
  final Main main = new Main(Display.getDefault());
  @TempDir Path dir;

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /** A working copy with a.txt, src/b.txt, the ignored x.log and the ignored directory build/ with c.o. */
  File workingCopy() throws Exception {
    final File wc = MainWindowTest.checkout(dir);
    final SVNClientManager client = SVNClientManager.newInstance();
    // The property is set on the root only (depth EMPTY); its value lists one pattern per line,
    // *.log and build.
    client.getWCClient().doSetProperty(wc, "svn:ignore", SVNPropertyValue.create("*.log\nbuild\n"), false, SVNDepth.EMPTY, null, null);
    client.dispose();
    Files.createDirectories(wc.toPath().resolve("src"));
    Files.writeString(wc.toPath().resolve("src/b.txt"), "b");
    Files.writeString(wc.toPath().resolve("x.log"), "log");
    Files.createDirectories(wc.toPath().resolve("build"));
    Files.writeString(wc.toPath().resolve("build/c.o"), "o");
    main.openWorkingCopy(wc);
    return wc;
  }

  /** Exports through Modify > Export Backup...: into the zip file or (zip null) the directory, with the ignored options. */
  void export(File zip, File target, boolean ignoredFiles, boolean ignoredDirectories, boolean wipe) {
    whenShown("Export Backup", shell -> {
      click(button(shell, zip != null ? "Into zip-file" : "Into directory"));
      final List<Text> fields = new ArrayList<>();
      // The predicate adds each editable field and then answers false, because ArrayList.add
      // returns true, so it never matches and every editable field is collected.
      find(shell, Text.class, text -> (text.getStyle() & SWT.READ_ONLY) == 0 && !fields.add(text));
      // The first editable field takes the zip path and the second takes the target directory.
      fields.get(zip != null ? 0 : 1).setText((zip != null ? zip : target).getPath());
      for (Object[] check : new Object[][] {{"Include ignored files", ignoredFiles}, {"Include ignored directories", ignoredDirectories}, {"Wipe", wipe}}) {
        // click flips a checkbox, so a box is clicked only when its state differs from the one
        // wanted.
        if (button(shell, (String) check[0]).getSelection() != (boolean) check[1]) {
          click(button(shell, (String) check[0]));
        }
      }
      click(button(shell, "Export"));
    });
    MainWindowTest.menuItem(main, "Modify", "Export Backup...").notifyListeners(SWT.Selection, null);
  }

  static List<String> entries(File zip) throws Exception {
    try (ZipFile file = new ZipFile(zip)) {
      // Entry names are sorted so that the comparison does not depend on the order of the zip;
      // directory entries end in "/".
      final List<String> names = new ArrayList<>(Collections.list(file.entries()).stream().map(e -> e.getName()).toList());
      Collections.sort(names);
      return names;
    }
  }

  /** Clicks the button once a visible question of the export offers it. */
  static void answer(String label, List<String> asked) {
    Display.getDefault().timerExec(100, () -> {
      for (Shell shell : Display.getDefault().getShells()) {
        if (shell.isVisible() && shell.getText().equals("Export Backup") && button(shell, label) != null) {
          asked.add(label);
          click(button(shell, label));
          return;
        }
      }
      // When no such shell is showing yet, the check reschedules itself, with no limit on the
      // number of tries.
      answer(label, asked);
    });
  }

  @Test
  void exportsRelativeToTheRootIgnoredOnlyWhenAskedAndAsksBeforeOverwriting() throws Exception {
    final File wc = workingCopy();
    final File zip = dir.resolve("out.zip").toFile();
    export(zip, null, false, false, false);
    // Paths are relative to the working-copy root, and ignored files are left out by default. The
    // zip choice is also saved in the settings.
    assertEquals(List.of("a.txt", "src/", "src/b.txt"), entries(zip));
    assertTrue(main.settings.getConfiguration().getExportBackupSettings().getToZipFile());

    // The reply is queued before the export, because out.zip now exists and the export asks before
    // replacing it.
    answer("Overwrite", new ArrayList<>());
    export(zip, null, true, true, false);
    assertEquals(List.of("a.txt", "build/", "build/c.o", "src/", "src/b.txt", "x.log"), entries(zip));

    final File target = dir.resolve("copy").toFile();
    // With ignored files included but ignored directories excluded, x.log is copied and build is
    // not, and neither is the .svn directory.
    export(null, target, true, false, false);
    assertEquals("b", Files.readString(target.toPath().resolve("src/b.txt")));
    assertTrue(new File(target, "x.log").isFile());
    assertFalse(new File(target, "build").exists());
    assertFalse(new File(target, ".svn").exists());

    Files.writeString(target.toPath().resolve("a.txt"), "changed");
    Files.writeString(target.toPath().resolve("src/b.txt"), "changed");
    final List<String> asked = new ArrayList<>();
    answer("Skip All", asked);
    export(null, target, false, false, false);
    // Skip All is asked once, although two files already exist, and both keep their changed
    // contents.
    assertEquals(1, asked.size());
    assertEquals("changed", Files.readString(target.toPath().resolve("a.txt")));
    assertEquals("changed", Files.readString(target.toPath().resolve("src/b.txt")));

    answer("Overwrite All", asked);
    export(null, target, false, false, false);
    // Overwrite All is likewise asked once and restores both files.
    assertEquals(2, asked.size());
    assertEquals("a", Files.readString(target.toPath().resolve("a.txt")));
    assertEquals("b", Files.readString(target.toPath().resolve("src/b.txt")));
  }

  @Test
  void wipesOnlyWhenAskedAndShowsErrors() throws Exception {
    workingCopy();
    final File target = dir.resolve("copy").toFile();
    Files.createDirectories(target.toPath());
    Files.writeString(target.toPath().resolve("old.txt"), "old");
    export(null, target, false, false, false);
    // Without wipe, a file that is not in the working copy survives in the target.
    assertTrue(new File(target, "old.txt").exists());
    export(null, target, false, false, true);
    assertFalse(new File(target, "old.txt").exists());
    assertTrue(new File(target, "a.txt").exists());

    final List<String> shown = new ArrayList<>();
    whenShown("Exporting files", shell -> {
      shown.add(shell.getText());
      shell.close();
    });
    // A zip path inside a missing directory makes the export show a shell titled "Exporting
    // files", which the handler records and closes.
    export(dir.resolve("missing/out.zip").toFile(), null, false, false, false);
    assertEquals(List.of("Exporting files"), shown);
  }
}
