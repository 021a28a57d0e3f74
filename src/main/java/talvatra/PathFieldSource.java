package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** A path field as a source of changes: its input control tells of each edit. */
public record PathFieldSource(@NotNull PathField field, @NotNull Control input) {
  public void addListener(@NotNull Runnable listener) {
    input.addListener(SWT.Modify, event -> listener.run());
  }
}
