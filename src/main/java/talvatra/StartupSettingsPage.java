/*
 * The Startup settings page offers a choice of start mode and a checkbox for removing projects
 * whose directory is gone. createControl must run first, since loadFrom and saveTo read and write
 * the widgets it creates. loadFrom copies a StartupSettings into the widgets, and saveTo copies
 * them back.
 */
package talvatra;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/** What the program does at start. */
final class StartupSettingsPage implements SettingsPage {
  private ChoiceField mode;
  private CheckBox removeObsolete;

  public String getTitle() {
    return "Startup";
  }

  @NotNull
  public Control createControl(@NotNull Composite parent) {
    final Composite panel = WidgetFactory.createComposite(parent);
    mode = ChoiceField.create("On start:", panel);
    // The choice offers each StartupMode in ALL in its order, which is why saveTo can cast the
    // selection back to StartupMode.
    for (Iterator it = StartupMode.ALL.iterator(); it.hasNext(); ) {
      mode.addItem(it.next());
    }
    removeObsolete = new CheckBox("Remove projects whose directory no longer exists", panel);
    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addFillColumn();
    layout.addRow();
    // The gap row puts the checkbox on row 2, the row the add call below uses.
    layout.addGapRow();
    layout.addRow();
    layout.add(mode, 0, 0, true, true, false, true);
    layout.add(removeObsolete.getControl(), 2, 0, true, true, false, true);
    return panel;
  }

  void loadFrom(@NotNull StartupSettings settings) {
    mode.select(settings.getStartupMode());
    removeObsolete.setSelected(settings.isRemoveObsoleteProjects());
  }

  void saveTo(@NotNull StartupSettings settings) {
    settings.setStartupMode((StartupMode) mode.getSelection());
    settings.setRemoveObsoleteProjects(removeObsolete.isSelected());
  }
}
