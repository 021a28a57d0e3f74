/*
 * Keeps a CheckBox and a wrapping help label in one composite, laid out as one fill column over
 * two rows. Callers build it through create, which sets the starting state after the private
 * constructor has built the controls. The state is read and set through the wrapped box, and
 * attach registers the box's button with an undo scope.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** A check box with its tooltip and a help line below it. */
public final class OptionCheckbox extends Composite {
  private final CheckBox checkBox;

  private OptionCheckbox(String label, String tooltip, String help, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    checkBox = new CheckBox(label, this);
    checkBox.getButton().setToolTipText(tooltip);
    final Label helpLabel = new Label(this, SWT.WRAP);
    helpLabel.setText(help);
    final GridLayoutBuilder layout = new GridLayoutBuilder(this);
    layout.addFillColumn();
    layout.addRow();
    layout.addRow();
    // The button goes in the first row and the help text in the row below it.
    layout.place(checkBox.getButton(), 0, 0);
    layout.place(helpLabel, 1, 0);
  }

  public static OptionCheckbox create(String label, String tooltip, String help, boolean selected, @NotNull Composite parent) {
    final OptionCheckbox option = new OptionCheckbox(label, tooltip, help, parent);
    option.setSelected(selected);
    return option;
  }

  public boolean isSelected() {
    return checkBox.isSelected();
  }

  public void setSelected(boolean selected) {
    checkBox.setSelected(selected);
  }

  public void attach(@NotNull UndoScope scope) {
    scope.add(checkBox.getButton());
  }
}
