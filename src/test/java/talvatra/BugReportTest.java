/*
 * Drives the Help menu's bug report dialog in a live SWT display and checks the archive it writes,
 * the mail file it produces and the cleanup done when a report log is set up. Dialog steps are
 * queued with asyncExec before the menu item is fired, so they run while the dialogs are shown.
 * The mail output is read from the file named by the MAIL_STUB_FILE environment variable.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.ZipFile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BugReportTest {
  final Display display = Display.getDefault();
  final Main main = new Main(display);
  final Path mailFile = Path.of(System.getenv("MAIL_STUB_FILE"));
  final List<String> seen = new ArrayList<>();

  @AfterEach
  void close() throws Exception {
    main.shell.dispose();
    Files.deleteIfExists(mailFile);
  }

  /**
   * Walks the controls depth first, descending into child shells as well as composite children,
   * and collects those of the given type in the order visited.
   */
  static <T extends Control> List<T> all(Class<T> type, List<T> found, Control... controls) {
    for (Control c : controls) {
      if (type.isInstance(c)) found.add(type.cast(c));
      if (c instanceof Shell s) all(type, found, s.getShells());
      if (c instanceof Composite k) all(type, found, k.getChildren());
    }
    return found;
  }

  /** Once the UI runs again: hands over the newest dialog, then presses the button with the label. */
  void later(Consumer<Shell> step, String label) {
    later(display, step, label);
  }

  static void later(Display display, Consumer<Shell> step, String label) {
    display.asyncExec(() -> {
      final List<Shell> shells = all(Shell.class, new ArrayList<>(), display.getShells());
      // The last shell in the walk is taken as the newest dialog, and the last matching button,
      // compared with mnemonic ampersands stripped, is pressed.
      step.accept(shells.get(shells.size() - 1));
      all(Button.class, new ArrayList<>(), display.getShells()).stream().filter(b -> b.getText().replace("&", "").equals(label))
        .reduce((a, b) -> b).orElseThrow().notifyListeners(SWT.Selection, new Event());
    });
  }

  static void runHelpItem(Main main, int index) {
    // Help is expected to be the last menu bar item; the assertion fails early if the menu order
    // changes.
    final MenuItem help = main.shell.getMenuBar().getItem(main.shell.getMenuBar().getItemCount() - 1);
    assertEquals("&Help", help.getText());
    help.getMenu().getItem(index).notifyListeners(SWT.Selection, new Event());
  }

  @Test
  void reportBugZipsTheLogIntoTheSettingsDirectoryAndMailsIt() throws Exception {
    // This line is written to standard error before the report is made, so the log check below
    // shows that such output reaches bug.txt.
    System.err.println("a line the program logged");
    // Queued first, this step reads the archive path from the dialog's first text field and the
    // clipboard after Copy, then sends the mail; the Close step queued next runs after it.
    later(d -> {
      seen.add(all(Text.class, new ArrayList<>(), d).get(0).getText());
      all(Button.class, new ArrayList<>(), d).stream().filter(b -> b.getText().equals("Copy")).findFirst().orElseThrow()
        .notifyListeners(SWT.Selection, new Event());
      final Clipboard clipboard = new Clipboard(display);
      seen.add((String) clipboard.getContents(TextTransfer.getInstance()));
      clipboard.dispose();
    }, "Send E-Mail");
    later(d -> {}, "Close");
    runHelpItem(main, 0);

    final File zip = new File(seen.get(0));
    assertEquals(zip.getPath(), seen.get(1));
    assertEquals(main.settings.getDirectory().getAbsoluteFile(), zip.getParentFile());
    assertTrue(zip.getName().matches("bug-\\d{14}\\.zip"));
    try (ZipFile file = new ZipFile(zip)) {
      final String log = new String(file.getInputStream(file.getEntry("bug.txt")).readAllBytes());
      assertTrue(log.startsWith("TalvaTra started\nTalvaTra " + EnvironmentInfo.VERSION + "\nJava "), log);
      assertTrue(log.contains("a line the program logged"), log);
    }
    assertEquals(List.of("subject: TalvaTra bug report", "body: The bug report is attached: " + zip, "attachment: " + zip,
                         "to: bugs@talvatra.example"), Files.readAllLines(mailFile));
  }

  @Test
  void aFailingMailClientIsReportedAndOldReportsAreRemoved(@TempDir Path tmp) throws Exception {
    // A directory at the mail file's path makes the mail step fail, which the test expects to
    // surface as a Send E-Mail dialog mentioning an exit code.
    Files.createDirectories(mailFile);
    later(d -> {}, "Send E-Mail");
    later(d -> {
      seen.add(d.getText());
      seen.add(String.valueOf(all(Control.class, new ArrayList<>(), d).stream()
        .anyMatch(c -> (c instanceof Label l ? l.getText() : c instanceof Text t ? t.getText() : "").contains("ended with exit code"))));
    }, "OK");
    later(d -> {}, "Close");
    runHelpItem(main, 0);
    assertEquals("Send E-Mail", seen.get(0));
    assertEquals("true", seen.get(1));

    final File dir = tmp.toFile(), leftover = new File(dir, "~current-log.1.tmp"), old = new File(dir, "bug-20000101000000.zip");
    for (File f : new File[] {leftover, old, new File(dir, "bug-notadate.zip")}) {
      Files.writeString(f.toPath(), "");
    }
    // The leftover temporary log and the timestamp-named report are deleted, a report name without
    // digits stays, and exactly one new current log file exists afterwards.
    BugReportLog.createInDirectory(dir);
    assertFalse(leftover.exists() || old.exists());
    assertTrue(new File(dir, "bug-notadate.zip").exists());
    assertEquals(1, dir.list((d, name) -> name.startsWith("~current-log.")).length);
  }
}
