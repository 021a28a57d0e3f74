/*
 * Checks the dialog classes' return codes, default buttons, checkboxes, icons, detail links and
 * button order, using a plain parent shell. Each dialog's open runs its own event loop, so the
 * test queues its actions beforehand with later. later acts on the newest child shell of main once
 * that loop dispatches. pressLater also records the default button's label into seen, so entries
 * in seen follow the order in which dialogs opened and actions ran, and the assertions index into
 * it.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MessageDialogTest {
  private final Display display = Display.getDefault();
  private Shell main;
  /**
   * Wraps main through a ShellTracker and is passed to every dialog as its owner.
   */
  private ShellProvider owner;
  private final List<String> seen = new ArrayList<>();

  @BeforeEach
  void openMain() {
    main = new Shell(display);
    main.open();
    owner = new ShellTracker(display, main).getShellProvider();
  }

  @AfterEach
  void closeMain() {
    main.dispose();
  }

  /** Once the dialog runs: ticks its checkbox if asked, notes the default button, presses label (null: closes the window). */
  private void pressLater(String label, boolean tick) {
    later(dialog -> {
      final Button def = dialog.getDefaultButton();
      // Mnemonic ampersands are stripped so labels compare as plain text; null is recorded when
      // there is no default button.
      seen.add(def == null ? null : def.getText().replace("&", ""));
      for (Button b : buttons(dialog, new ArrayList<>())) {
        // Every checkbox in the dialog gets the same state.
        if ((b.getStyle() & SWT.CHECK) != 0) {
          b.setSelection(tick);
        }
      }
      if (label == null) {
        dialog.close();
      } else {
        button(dialog, label).notifyListeners(SWT.Selection, new Event());
      }
    });
  }

  /**
   * Depth-first collection of every Button under parent into found.
   */
  private static List<Button> buttons(Composite parent, List<Button> found) {
    for (Control c : parent.getChildren()) {
      if (c instanceof Button b) found.add(b);
      if (c instanceof Composite k) buttons(k, found);
    }
    return found;
  }

  private static Button button(Shell dialog, String label) {
    return buttons(dialog, new ArrayList<>()).stream().filter(b -> b.getText().replace("&", "").equals(label)).findFirst().orElseThrow();
  }

  @Test
  void yesNoCancelReturnsTheCodeOfEachButtonAndFeedsTheListener() {
    // The fourth label is null, so that run closes the window instead of pressing a button.
    final int[] codes = new int[4];
    final String[] labels = {"Save", "Discard", "Cancel", null};
    for (int i = 0; i < labels.length; i++) {
      pressLater(labels[i], false);
      codes[i] = YesNoCancelDialog.create("Close", "Save changes?", null, "Save", "Discard", true, false, owner).open();
    }
    // Pressing Cancel and closing the window both return -1.
    assertArrayEquals(new int[] {8, 4, -1, -1}, codes);
    // Only the first run's default button is checked: Save.
    assertEquals("Save", seen.get(0));

    pressLater("Discard", false);
    // With a listener, pressing Discard calls onNo.
    YesNoCancelDialog.create("Close", "Save changes?", null, "Save", "Discard", true, true, owner).open(new YesNoListener() {
      protected void onYes() { seen.add("yes"); }
      protected void onNo() { seen.add("no"); }
    });
    assertEquals("no", seen.get(seen.size() - 1));
  }

  @Test
  void multiButtonDialogReturnsTheIndexOrMinusOneForCancel() {
    pressLater("B", false);
    // Pressing B returns its index, 1; default index 0 makes A the default button.
    assertEquals(1, MultiButtonDialog.create(AbstractMessageDialog.INFO, "T", "Pick", null, new String[] {"A", "B", "C"}, 0, owner).open());
    pressLater("Cancel", false);
    // Default index -1 leaves Cancel as the default, so seen ends as A then Cancel.
    assertEquals(-1, MultiButtonDialog.create(AbstractMessageDialog.INFO, "T", "Pick", null, new String[] {"A", "B"}, -1, owner).open());
    assertEquals(List.of("A", "Cancel"), seen);
  }

  @Test
  void checkboxDialogReturnsCodeAndCheckboxAndDangerousDefaultsToCancel() {
    // Dangerous dialog: Cancel is the default, and pressing Delete with the box ticked returns 2
    // with isChecked true.
    CheckboxDialog dialog = new CheckboxDialog("Delete", "Delete the file?", "It cannot be undone.", "Delete", true, "Keep a copy", owner);
    pressLater("Delete", true);
    assertEquals(2, dialog.open());
    assertTrue(dialog.isChecked());
    assertEquals("Cancel", seen.get(0));

    // Not dangerous: the action button Update is the default, and Cancel returns -1 with the box
    // unticked.
    dialog = new CheckboxDialog("Update", "Update now?", null, "Update", false, "Always", owner);
    pressLater("Cancel", false);
    assertEquals(-1, dialog.open());
    assertFalse(dialog.isChecked());
    assertEquals("Update", seen.get(1));
  }

  @Test
  void messageBoxesShowTheirIconAndPassDetailLinksToTheHandler() {
    pressLater("OK", true);
    final MessageDialogs info = MessageDialogs.showWithCheckbox("Done", "Finished.", null, "Don't show again", true, owner);
    assertEquals(2, info.getReturnCode());
    assertTrue(info.isChecked());

    // The image check is queued before pressLater, so both run in that order on the same dialog.
    // seen holds the first dialog's default at index 0, this result at 1 and the error dialog's
    // default at 2.
    later(d -> seen.add(String.valueOf(hasImage(d, display.getSystemImage(SWT.ICON_ERROR)))));
    pressLater("OK", false);
    assertEquals(2, ((AbstractDialog) MessageDialogs.showError("Open", "Could not open.", "No such directory", true, owner)).getReturnCode());
    assertEquals("true", seen.get(1));

    // Selecting the link with text "settings" calls the handler given as seen::add, which puts
    // "settings" at index 3. pressLater then closes the window and records index 4.
    later(d -> {
      final Event e = new Event();
      e.text = "settings";
      find(d, Link.class).notifyListeners(SWT.Selection, e);
    });
    pressLater(null, false);
    MessageDialogs.showWarning("Merge", "Not licensed.", "Turn it off in <a href=\"settings\">Settings</a>.", false, seen::add, owner);
    assertEquals("settings", seen.get(3));
  }

  @Test
  void buttonsFollowThePlatformDismissalOrder() {
    later(d -> {
      // The checkbox must sit left of both buttons, and Cancel comes before Go exactly when the
      // platform dismissal alignment is SWT.RIGHT.
      final int check = find(d, Button.class).getLocation().x, ok = button(d, "Go").getLocation().x, cancel = button(d, "Cancel").getLocation().x;
      seen.add(String.valueOf(check < Math.min(ok, cancel) && (cancel < ok) == (display.getDismissalAlignment() == SWT.RIGHT)));
    });
    pressLater("Cancel", false);
    new CheckboxDialog("T", "Go on?", null, "Go", false, "Remember", owner).open();
    assertEquals("true", seen.get(0));
  }

  private void later(java.util.function.Consumer<Shell> step) {
    display.asyncExec(() -> {
      // The last shell of main is the dialog opened most recently.
      final Shell[] shells = main.getShells();
      step.accept(shells[shells.length - 1]);
    });
  }

  @SuppressWarnings("unchecked")
  private static <T extends Control> T find(Composite parent, Class<T> type) {
    for (Control c : parent.getChildren()) {
      // Depth-first search that returns the first control of the type, or null.
      final T t = type.isInstance(c) ? (T) c : c instanceof Composite k ? find(k, type) : null;
      if (t != null) return t;
    }
    return null;
  }

  private static boolean hasImage(Composite parent, org.eclipse.swt.graphics.Image image) {
    for (Control c : parent.getChildren()) {
      // Compares images by identity, so only the very image object passed in counts.
      if (c instanceof Label l && l.getImage() == image || c instanceof Composite k && hasImage(k, image)) return true;
    }
    return false;
  }
}
