package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/** A check box; setting it tells its selection listeners as a click would. */
public final class CheckBox implements ValidatedControl {
  private final Button button;

  public CheckBox(String label, @NotNull Composite parent) {
    button = WidgetFactory.createCheckBox(label, parent);
  }

  public Button getButton() {
    return button;
  }

  public Control getControl() {
    return button;
  }

  public boolean isSelected() {
    return button.getSelection();
  }

  public void setSelected(boolean selected) {
    button.setSelection(selected);
    button.notifyListeners(SWT.Selection, null);
  }

  public void addTo(@NotNull ButtonRegistry helper) {
    helper.add(button);
  }
}
