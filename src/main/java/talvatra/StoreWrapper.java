/*
 * Creates settings widgets whose enablement follows whether the settings store is enabled.
 * isEditable and isEnabled both ask the store, and each factory method asks only once, when it
 * creates the widget. A widget made while the store is disabled therefore stays disabled unless
 * something else enables it later.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.RadioGroup;
import com.syntevo.q.gui.WidgetFactory;

/** Makes settings controls that are enabled only while the settings store can keep changes. */
final class StoreWrapper implements SettingsControlFactory, ColorEditorFactory {
  private final SettingsStore store;

  StoreWrapper(@NotNull SettingsStore store) {
    this.store = store;
  }

  public boolean isEditable() {
    return store.isEnabled();
  }

  public boolean isEnabled() {
    return store.isEnabled();
  }

  public CheckBox createCheckBox(String label, @NotNull Composite parent) {
    final CheckBox checkBox = new CheckBox(label, parent);
    checkBox.setEnabled(isEditable());
    return checkBox;
  }

  public RadioButton createRadioButton(String label, @NotNull RadioGroup group, @NotNull Composite parent) {
    final RadioButton button = new RadioButton(label, group, parent);
    button.setEnabled(isEditable());
    return button;
  }

  public Label createLabel(String text, @NotNull Composite parent) {
    // Labels are made without the store check, so they are never disabled here.
    return WidgetFactory.createLabel(text, parent);
  }

  public ColorEditor createEditor(@NotNull Composite parent) {
    final ColorEditor editor = new ColorEditor(parent);
    editor.getControl().setEnabled(isEnabled());
    return editor;
  }
}
