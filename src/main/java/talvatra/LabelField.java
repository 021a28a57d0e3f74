/*
 * Shows a caption label and a read-only value label in a two-column grid without margins; only the
 * value's text can be read or set.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** A caption with a read-only value beside it. */
public final class LabelField extends Composite {
  private final Label value;

  private LabelField(String caption, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    final GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    setLayout(layout);
    // The colon is added here, so callers pass the caption without one: "Name" shows as "Name:".
    new Label(this, SWT.NONE).setText(caption + ":");
    value = new Label(this, SWT.NONE);
    // The value label takes the width left after the caption.
    value.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
  }

  public static LabelField create(String caption, @NotNull Composite parent) {
    return new LabelField(caption, parent);
  }

  public void setText(String text) {
    value.setText(text);
  }

  public String getText() {
    return value.getText();
  }
}
