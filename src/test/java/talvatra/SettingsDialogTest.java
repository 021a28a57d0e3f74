/*
 * Tests the Settings dialog from the main window's menu: Cancel must discard changes, OK must save
 * them, and a second request while the dialog is open must not open another. It also checks that a
 * failing page keeps the dialog open, that plug-in pages save into the stored plug-in settings,
 * and that some pages tie their controls to each other. stored() loads the settings file into a
 * separate SettingsStore, so asserts on it see what reached the disk rather than the in-memory
 * configuration. Dialogs are driven by handlers registered with whenShown before the action that
 * opens them.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.syntevo.openapi.gui.dialog.DialogValidationFailedException;
import com.syntevo.openapi.talvatra.settings.SettingsProvider;
import com.syntevo.openapi.talvatra.settings.gui.ISettingsPage;
import com.syntevo.openapi.talvatra.settings.gui.ISettingsPageFactory;

class SettingsDialogTest {
  final Display display = Display.getDefault();
  final Main main = new Main(display);

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /**
   * Counts only visible shells titled Settings, so a dialog that was created but hidden, or
   * already closed, does not count.
   */
  int openSettingsDialogs() {
    int count = 0;
    for (Shell shell : display.getShells()) {
      count += shell.isVisible() && "Settings".equals(shell.getText()) ? 1 : 0;
    }
    return count;
  }

  ApplicationConfiguration stored() throws Exception {
    // A new store on the same directory reads the file from scratch. Any load problem fails the
    // test instead of being skipped over quietly.
    final SettingsStore stored = new SettingsStore(main.settings.getDirectory());
    stored.load(problem -> fail(problem.getMessage()));
    return stored.getConfiguration();
  }

  @Test
  void projectSettingsSavesOnOkOnlyAndOpensOnce() throws Exception {
    // Writes the settings file first, so stored() finds a file even if Cancel writes nothing.
    main.saveSettings();
    // Third item of the first menu, the entry that opens the Settings dialog.
    final MenuItem item = main.shell.getMenuBar().getItem(0).getMenu().getItem(2);
    final List<Integer> dialogs = new ArrayList<>();
    whenShown("Settings", shell -> {
      click(button(shell, "Remind to enter"));
      // Selecting the menu item again while the dialog is open must not open a second one, so the
      // count taken next is expected to be 1.
      item.notifyListeners(SWT.Selection, null);
      dialogs.add(openSettingsDialogs());
      click(button(shell, "Cancel"));
    });
    item.notifyListeners(SWT.Selection, null);
    assertEquals(List.of(1), dialogs);
    // The checkbox was toggled before Cancel, so the value staying true both in memory and on disk
    // shows that Cancel discarded the change.
    assertTrue(main.settings.getConfiguration().getCommitSettings().isRemindToEnterCommitMessage());
    assertTrue(stored().getCommitSettings().isRemindToEnterCommitMessage());

    // OK takes the pages' sections and keeps the live others, such as the profiles that Edit Profile changes.
    final ProfileStore profiles = main.settings.getConfiguration().getProfileStore();
    whenShown("Settings", shell -> {
      click(button(shell, "Remind to enter"));
      click(button(shell, "OK"));
    });
    item.notifyListeners(SWT.Selection, null);
    assertFalse(main.settings.getConfiguration().getCommitSettings().isRemindToEnterCommitMessage());
    assertFalse(stored().getCommitSettings().isRemindToEnterCommitMessage());
    assertSame(profiles, main.settings.getConfiguration().getProfileStore());
    // After the dialog closes, the static that marks the open dialog must be cleared, or the next
    // menu selection would be treated as a second request.
    assertNull(SettingsDialog.openDialog);
  }

  /** A plug-in page, found on the class path as a service, that keeps one text and refuses an empty one. */
  public static final class PluginPage implements ISettingsPageFactory, ISettingsPage {
    /**
     * Static, because the factory hands out this one instance and the test reaches the field
     * directly. createComponent must run before setSettings or getSettings, which both use it.
     */
    static Text text;

    public ISettingsPage createSettingsPage() { return this; }
    public String getId() { return "plugin"; }
    public String getInsertLocation() { return "actions"; }
    public String getTitle() { return "Plugin"; }

    public Control createComponent(Composite parent) {
      return text = new Text(parent, SWT.BORDER);
    }

    public void setSettings(SettingsProvider settings) {
      // Falls back to "p" when no value is stored yet.
      text.setText(settings.get("plugin.value", "p"));
    }

    public void getSettings(SettingsProvider settings) throws DialogValidationFailedException {
      // An empty text throws the validation exception with the field, which makes the dialog
      // report the error and stay open.
      if (text.getText().isEmpty()) {
        throw new DialogValidationFailedException(text, "Enter a value.", null);
      }
      settings.put("plugin.value", text.getText());
    }
  }

  @Test
  void invalidPagesKeepTheDialogOpenAndPluginPagesSaveTheirSettings() throws Exception {
    final List<String> seen = new ArrayList<>();
    whenShown("Settings", shell -> {
      // The predicate accepts any tree, so this takes the first Tree found in the dialog.
      final Tree tree = find(shell, Tree.class, t -> true);
      // Item 4 of the tree and its child 4 are expected to be Actions>Plugin, because the page
      // asks to be inserted at "actions".
      seen.add(tree.getItem(4).getText() + ">" + tree.getItem(4).getItem(4).getText());
      PluginPage.text.setText("");
      // The field is found by its current text of 10 inside a LabeledTextField. Setting it to 99
      // makes the first OK fail.
      final Text limit = find(shell, Text.class, t -> t.getParent() instanceof LabeledTextField && t.getText().equals("10"));
      limit.setText("99");
      // The chain runs like this. The first OK fails on 99. The handler closes the error, sets 20
      // and presses OK again, which now fails on the empty plug-in text. The inner handler then
      // sets "x" and the third OK succeeds. Each handler is registered before the click that
      // triggers its message.
      whenShown("TalvaTra", error -> {
        // shell.isDisposed() being false is the proof that the failed validation kept the dialog
        // open.
        seen.add(error.getText() + ": " + shell.isDisposed());
        error.close();
        limit.setText("20");
        whenShown("TalvaTra", pluginError -> {
          seen.add(pluginError.getText() + ": " + shell.isDisposed());
          pluginError.close();
          PluginPage.text.setText("x");
          click(button(shell, "OK"));
        });
        click(button(shell, "OK"));
      });
      click(button(shell, "OK"));
    });
    main.shell.getMenuBar().getItem(0).getMenu().getItem(2).notifyListeners(SWT.Selection, null);
    assertEquals(List.of("Actions>Plugin", "TalvaTra: false", "TalvaTra: false"), seen);
    // Only the last, valid value 20 is kept. The refused 99 never reaches the configuration.
    assertEquals(20, main.settings.getConfiguration().getCommitSettings().getMaxCommitMessagesToRemember());
    // The plug-in value is read back from disk, so this also shows that plug-in settings are
    // stored in the settings file.
    assertEquals("x", stored().getPluginSettings().get("plugin.value", null));
  }

  @Test
  void pageRulesFollowTheirControls() {
    // A plain shell hosts the pages directly, without opening the dialog.
    final Shell shell = new Shell(display);
    try {
      final CommitSettingsPage commit = new CommitSettingsPage(main.settings);
      commit.createControl(shell);
      commit.loadSettings(new CommitSettings());
      assertTrue(button(shell, "Only when they become empty").getEnabled());
      click(button(shell, "Remove parent directories"));
      // Clicking "Remove parent directories" turns the dependent option off, starting from the
      // default CommitSettings where it is enabled.
      assertFalse(button(shell, "Only when they become empty").getEnabled());

      final RevisionGraphPanel graph = new RevisionGraphPanel(new StoreWrapper(main.settings));
      graph.createControl(shell);
      final RevisionGraphPreferences model = new RevisionGraphPreferences();
      model.getMergeColors().getMerged().setNormal(new org.eclipse.swt.graphics.RGB(1, 2, 3));
      // setModel fills the controls from the model, and updateModel writes them back, so the
      // custom color 1,2,3 must survive the round trip.
      graph.setModel(model);
      graph.updateModel(model);
      assertEquals(new org.eclipse.swt.graphics.RGB(1, 2, 3), model.getMergeColors().getMerged().getNormal());
      // Restore Defaults resets the controls, and the next updateModel writes the default merge
      // colors into the model.
      click(button(shell, "Restore Defaults"));
      graph.updateModel(model);
      assertEquals(new MergeColors().getMerged().getNormal(), model.getMergeColors().getMerged().getNormal());
    }
    finally {
      shell.dispose();
    }
  }
}
