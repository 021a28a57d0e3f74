package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** A label followed by the controls created in it, the last one filling the row. */
public final class LabeledGroup extends Composite {
  private LabeledGroup(String label, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    final GridLayout layout = new GridLayout(1, false);
    layout.marginWidth = layout.marginHeight = 0;
    setLayout(layout);
    new Label(this, SWT.NONE).setText(label);
  }

  public static LabeledGroup create(String label, @NotNull Composite parent) {
    return new LabeledGroup(label, parent);
  }

  /** Lays the group's controls out in one row, the given one filling the space left. */
  void fill(@NotNull Control control) {
    ((GridLayout) getLayout()).numColumns = getChildren().length;
    control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
  }
}
