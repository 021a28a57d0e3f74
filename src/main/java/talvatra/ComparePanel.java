package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** The compare options of CompareSettings' base part, which holds no fields: it has no controls. */
final class ComparePanel {
  ComparePanel(ShellProvider context, int textWidth) {
  }

  Control createControl(@NotNull Composite parent) {
    return new Composite(parent, SWT.NONE);
  }

  void register(@NotNull ButtonRegistry registry) {
  }

  void loadSettings(@NotNull CompareSettings settings) {
  }

  void saveSettings(@NotNull CompareSettings settings) {
  }
}
