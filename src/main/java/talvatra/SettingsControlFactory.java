package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.RadioGroup;

/** Makes the controls of settings that can only be changed while the settings are editable. */
public interface SettingsControlFactory {
  CheckBox createCheckBox(String label, @NotNull Composite parent);

  RadioButton createRadioButton(String label, @NotNull RadioGroup group, @NotNull Composite parent);

  boolean isEditable();
}
