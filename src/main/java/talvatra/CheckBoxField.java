package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** A labelled check box. */
public class CheckBoxField {
  private final Button button;

  public CheckBoxField(String label, Composite parent) {
    button = new Button(parent, SWT.CHECK);
    button.setText(label);
  }

  public Control getControl() {
    return button;
  }

  public boolean isChecked() {
    return button.getSelection();
  }

  public void setChecked(boolean checked) {
    button.setSelection(checked);
  }
}
