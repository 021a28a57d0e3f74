package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** A read-only one-line text the user can select and copy; null shows as empty. */
final class TextDisplay {
  private final Text text;

  private TextDisplay(String tooltip, @NotNull Composite parent) {
    text = new Text(parent, SWT.SINGLE | SWT.READ_ONLY);
    text.setToolTipText(tooltip);
  }

  static TextDisplay create(String tooltip, @NotNull Composite parent) {
    return new TextDisplay(tooltip, parent);
  }

  void setText(String value) {
    text.setText(value != null ? value : "");
  }

  Text getControl() {
    return text;
  }
}
