package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** Makes check boxes that can be changed only while the settings can be kept. */
final class CheckBoxFactory {
  private final CommitEnvironment environment;

  CheckBoxFactory(@NotNull CommitEnvironment environment) {
    this.environment = environment;
  }

  CheckBox createCheckBox(String label, @NotNull Composite parent) {
    final CheckBox checkBox = new CheckBox(label, parent);
    checkBox.setEnabled(environment.isEnabled());
    return checkBox;
  }
}
