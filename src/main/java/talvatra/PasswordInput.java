package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** A labelled field whose characters are hidden. */
final class PasswordInput extends TextInput {
  PasswordInput(String label, @NotNull Composite parent) {
    super(label, SWT.PASSWORD, parent);
  }

  String getPassword() {
    return getText();
  }
}
