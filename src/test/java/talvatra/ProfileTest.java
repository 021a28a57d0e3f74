/*
 * Tests the Edit Profile dialog on a working copy's file-based profile: name validation, duplicate
 * detection, connection verification and saving to the settings. onDialog runs a queue of steps
 * against the dialog while the menu action that opened it is still running. Between steps it
 * closes and counts any error messages. The test then asserts on the profile, on the settings file
 * and on a freshly loaded settings store.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileTest {
  final Main main = new Main(Display.getDefault());
  /**
   * Number of error messages closed by onDialog.
   */
  int errorsShown;

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /**
   * Depth-first with parents before children, so indexes such as texts.get(1) follow widget order.
   */
  static <T extends Control> List<T> find(Composite parent, Class<T> type, List<T> found) {
    for (Control child : parent.getChildren()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Composite composite) {
        find(composite, type, found);
      }
    }
    return found;
  }

  /**
   * Mnemonic ampersands are stripped, so "OK" matches "&OK"; throws if no button matches.
   */
  static Button button(Shell shell, String label) {
    return find(shell, Button.class, new ArrayList<>()).stream().filter(b -> b.getText().replace("&", "").equals(label)).findFirst().orElseThrow();
  }

  static boolean header(Shell shell, String part) {
    return find(shell, Label.class, new ArrayList<>()).stream().anyMatch(l -> l.getText().contains(part));
  }

  /** Runs the steps one by one on the dialog with this title while it is open; error messages are closed and counted. */
  void onDialog(String title, List<Consumer<Shell>> steps) {
    final Display display = Display.getDefault();
    display.timerExec(50, new Runnable() {
      public void run() {
        if (steps.isEmpty()) {
          return;
        }
        // Rescheduled before any work so polling continues even when a step's button press opens
        // another dialog and does not return at once; it stops once the queue is empty.
        display.timerExec(50, this);
        for (Shell shell : display.getShells()) {
          // Error messages are closed first and only one step runs per tick, so a step runs only
          // after any error from the previous step is gone.
          if (shell.isVisible() && shell.getText().equals("TalvaTra")) {
            errorsShown++;
            shell.close();
            return;
          }
        }
        for (Shell shell : display.getShells()) {
          if (shell.isVisible() && shell.getText().equals(title)) {
            // Steps are removed as they run; the test checks that the list is empty afterwards.
            steps.remove(0).accept(shell);
            return;
          }
        }
      }
    });
  }

  @Test
  void editProfileValidatesNameAndSavesOnlyVerifiedChanges(@TempDir Path dir) throws Exception {
    main.openWorkingCopy(MainWindowTest.checkout(dir));
    final Profile profile = main.profile;
    assertInstanceOf(FileProfile.class, profile);
    final String root = profile.getLocation();
    // The profile of a checked-out working copy points at its repository root, a file: URL ending
    // in /repo.
    assertTrue(root.startsWith("file:") && root.endsWith("/repo"), root);
    final Profile other = new FileProfile();
    other.setName("taken");
    other.setLocation("file:///elsewhere");
    // A second profile named taken lets the dialog detect a duplicate name.
    main.settings.getConfiguration().getProfileStore().getProfiles().add(other);

    final List<Consumer<Shell>> steps = new ArrayList<>();
    steps.add(shell -> {
      final List<Text> texts = find(shell, Text.class, new ArrayList<>());
      // Text 0 holds the root, text 1 the name, and text 2 is the location field the test edits.
      assertEquals(root, texts.get(0).getText());
      final Text name = texts.get(1);
      // A trailing hyphen, a leading space, a non-ASCII letter and an empty name each show the
      // invalid-characters header and disable OK.
      for (String bad : new String[] {"repo-", " repo", "repö", ""}) {
        name.setText(bad);
        assertTrue(header(shell, "invalid characters"), bad);
        assertFalse(button(shell, "OK").isEnabled(), bad);
      }
      name.setText("taken");
      assertTrue(header(shell, "The location file:///elsewhere already has this name."));
      assertFalse(button(shell, "OK").isEnabled());
      name.setText("my repo_2");
      assertTrue(button(shell, "OK").isEnabled());
      assertTrue(button(shell, "Verify connection").getSelection());
      // With verification on, pointing at a missing repository makes OK fail: one error message
      // appears and the dialog stays open for the next step.
      texts.get(2).setText("file://" + dir.resolve("no-repo").toUri().getPath());
      button(shell, "OK").notifyListeners(SWT.Selection, null);
    });
    steps.add(shell -> {
      assertEquals(1, errorsShown);
      // The failed attempt saved nothing, so the name is still null.
      assertNull(profile.getName());
      find(shell, Text.class, new ArrayList<>()).get(2).setText(root);
      button(shell, "OK").notifyListeners(SWT.Selection, null);
    });
    onDialog("Edit Profile", steps);
    final MenuItem repository = Arrays.stream(main.shell.getMenuBar().getItems()).filter(i -> i.getText().equals("&Repository")).findFirst().orElseThrow();
    assertEquals("&Edit Profile...", MainWindowTest.texts(repository.getMenu()).get(0));
    // SWT.Show lets the menu update each item's enablement before it is checked.
    repository.getMenu().notifyListeners(SWT.Show, null);
    assertTrue(repository.getMenu().getItem(0).getEnabled());
    // This call returns only after both steps have run and the dialog has closed.
    repository.getMenu().getItem(0).notifyListeners(SWT.Selection, null);

    assertTrue(steps.isEmpty());
    assertEquals("my repo_2", profile.getName());
    assertEquals(root, profile.getLocation());
    assertTrue(Files.readString(main.settings.getFile().toPath()).contains("my repo_2"));
    // Loading a new store from the same directory shows that both profiles were written; any load
    // problem fails the test.
    final SettingsStore restarted = new SettingsStore(main.settings.getDirectory());
    restarted.load(problem -> fail(problem.getMessage()));
    final List profiles = restarted.getConfiguration().getProfileStore().getProfiles();
    assertEquals(List.of("my repo_2", "taken"), profiles.stream().map(p -> ((Profile) p).getName()).sorted().toList());
  }
}
