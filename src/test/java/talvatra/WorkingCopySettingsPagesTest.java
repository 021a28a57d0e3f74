/*
 * Supplies the dialog-driving helpers that other tests import statically, and uses them to test
 * the Working Copy Settings dialog and its pages. The helpers find controls breadth-first, click
 * buttons as a user would, and run steps once a shell with a given title shows. Changes must reach
 * the settings only on OK, and they must survive a restart through loadSettings. When validation
 * fails, everything must stay as it was.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkingCopySettingsPagesTest {
  final Display display = Display.getDefault();
  final Main main = new Main(display);

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /**
   * Searches breadth-first, so the match nearest the root wins, and null means there is none. The
   * predicate only ever sees controls of the given type.
   */
  static <T extends Control> T find(Control root, Class<T> type, Predicate<T> test) {
    final List<Control> todo = new ArrayList<>(List.of(root));
    while (!todo.isEmpty()) {
      final Control control = todo.remove(0);
      if (type.isInstance(control) && test.test(type.cast(control))) {
        return type.cast(control);
      }
      if (control instanceof Composite composite) {
        todo.addAll(List.of(composite.getChildren()));
      }
    }
    return null;
  }

  static Button button(Control root, String text) {
    // Ampersands are dropped before a prefix match, so "&OK" matches "OK". A short label also
    // matches any longer label that starts with it.
    return find(root, Button.class, b -> b.getText().replace("&", "").startsWith(text));
  }

  static void click(Button button) {
    // A real click on a radio deselects the selected radio sibling and sends it Selection too, so
    // this is done first. Then a radio becomes selected, a check box flips, and Selection goes to
    // the button.
    if ((button.getStyle() & SWT.RADIO) != 0) {
      for (Control sibling : button.getParent().getChildren()) {
        if (sibling != button && sibling instanceof Button other && (other.getStyle() & SWT.RADIO) != 0 && other.getSelection()) {
          other.setSelection(false);
          other.notifyListeners(SWT.Selection, null);
        }
      }
    }
    button.setSelection((button.getStyle() & SWT.RADIO) != 0 || !button.getSelection());
    button.notifyListeners(SWT.Selection, null);
  }

  /** Runs the steps on the visible dialog titled title once it shows. */
  static void whenShown(String title, java.util.function.Consumer<Shell> steps) {
    // Polls every 100 ms on the UI thread, inside whatever event loop is running. It schedules
    // itself again until a visible shell with exactly this title appears, and the steps run once,
    // on the first such shell.
    Display.getDefault().timerExec(100, () -> {
      for (Shell shell : Display.getDefault().getShells()) {
        if (shell.isVisible() && title.equals(shell.getText())) {
          steps.accept(shell);
          return;
        }
      }
      whenShown(title, steps);
    });
  }

  void withDialog(MenuItem item, java.util.function.Consumer<Shell> steps) {
    // Registered first, because the dialog blocks inside the Selection handling.
    whenShown("Working Copy Settings", steps);
    item.notifyListeners(SWT.Selection, null);
  }

  static WorkingCopySettings settings(Main main) {
    final ApplicationConfiguration configuration = main.settings.getConfiguration();
    return configuration.getProject().getSettings().getWorkingCopySettings(configuration);
  }

  @Test
  void modifyMenuEditsAndSavesTheWorkingCopySettings(@TempDir Path dir) throws Exception {
    // The item is disabled until a working copy is open.
    assertFalse(MainWindowTest.menuItem(main, "Modify", "Working Copy Settings...").getEnabled());
    main.openWorkingCopy(MainWindowTest.checkout(dir));
    final MenuItem item = MainWindowTest.menuItem(main, "Modify", "Working Copy Settings...");
    assertTrue(item.getEnabled());
    withDialog(item, shell -> {
      click(button(shell, "Use commit times"));
      click(button(shell, "Cancel"));
    });
    assertFalse(settings(main).isUseCommitTimes());
    withDialog(item, shell -> {
      click(button(shell, "Use commit times"));
      click(button(shell, "OK"));
    });
    assertTrue(settings(main).isUseCommitTimes());

    // A second Main that loads from disk must see the saved value.
    final Main restarted = new Main(display);
    try {
      restarted.loadSettings();
      assertTrue(settings(restarted).isUseCommitTimes());
    }
    finally {
      restarted.shell.dispose();
    }
  }

  @Test
  void invalidInputKeepsTheDialogOpenAndChangesNothing(@TempDir Path dir) throws Exception {
    main.openWorkingCopy(MainWindowTest.checkout(dir));
    final List<String> seen = new ArrayList<>();
    withDialog(MainWindowTest.menuItem(main, "Modify", "Working Copy Settings..."), shell -> {
      click(button(shell, "Use commit times"));
      click(button(shell, "Scan for locks"));
      // After Scan for locks is clicked, the delay field gets the invalid x. OK must then report
      // it in an error dialog while the settings dialog stays open, and Cancel afterwards leaves
      // the settings unchanged.
      find(shell, Text.class, t -> t.getParent() instanceof LabeledTextField).setText("x");
      whenShown("TalvaTra", error -> {
        seen.add(error.getText());
        error.close();
        seen.add(String.valueOf(shell.isDisposed()));
        click(button(shell, "Cancel"));
      });
      click(button(shell, "OK"));
    });
    assertEquals(List.of("TalvaTra", "false"), seen);
    assertFalse(settings(main).isUseCommitTimes());
  }

  @Test
  void pagesSaveOnlyWhatTheirChoicesEnable() throws Exception {
    final Shell shell = new Shell(display);
    try {
      final WorkingCopySettings settings = new WorkingCopySettings(new ApplicationConfiguration());
      final BinaryPatternsPage binary = new BinaryPatternsPage();
      final GlobalIgnorePage ignore = new GlobalIgnorePage();
      final WatchSettingsPanel locks = new WatchSettingsPanel();
      for (OptionsPage page : List.<OptionsPage>of(binary, ignore, locks)) {
        page.createControl(shell);
        page.loadSettings(settings);
      }
      // The binary patterns text shows the defaults. Choosing Detect binary files disables it, so
      // the *.bin typed afterwards is not saved and the defaults remain.
      final Control patterns = find(shell, Text.class, t -> t.getText().contains("*.pdf"));
      assertTrue(patterns.getEnabled());
      click(button(shell, "Detect binary files"));
      assertFalse(patterns.getEnabled());
      ((Text) patterns).setText("*.bin");
      click(button(shell, "Ignore nothing"));
      click(button(shell, "Scan for locks"));
      find(shell, Text.class, t -> t.getParent() instanceof LabeledTextField).setText("5");
      for (OptionsPage page : List.<OptionsPage>of(binary, ignore, locks)) {
        page.saveSettings(settings);
      }
      assertFalse(settings.isUseBinaryPatterns());
      assertEquals("*.ai\n*.pdf", settings.getBinaryPatterns().join('\n'));
      assertEquals(GlobalIgnoreOption.NONE, settings.getGlobalIgnoreOption());
      // The field's 5 is saved as 300 seconds and shown as 5 again on reload, so the field holds
      // minutes. 0 is rejected.
      assertEquals(300, settings.getLocksAutomaticScanDelaySecs());
      locks.loadSettings(settings);
      assertEquals("5", find(shell, Text.class, t -> t.getParent() instanceof LabeledTextField).getText());
      find(shell, Text.class, t -> t.getParent() instanceof LabeledTextField).setText("0");
      assertThrows(ValidationException.class, () -> locks.saveSettings(settings));
    }
    finally {
      shell.dispose();
    }
  }
}
