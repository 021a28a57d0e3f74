package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** A labelled text the user can select and copy but not change. */
final class ReadOnlyText extends TextInput {
  private ReadOnlyText(String label, @NotNull Composite parent) {
    super(label, SWT.READ_ONLY, parent);
  }

  public static ReadOnlyText create(String label, @NotNull Composite parent) {
    return new ReadOnlyText(label, parent);
  }
}
