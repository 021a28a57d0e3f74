package talvatra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** A read-only drop-down field; a choice of the user is reported to the editor it belongs to. */
public final class ComboFieldEditor implements FieldEditor {
  private final Combo combo;

  /** The tool tip may be null. */
  public ComboFieldEditor(String toolTip, @NotNull Composite parent) {
    combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
    combo.setToolTipText(toolTip);
  }

  public Control getControl() {
    return combo;
  }

  public void setItems(@NotNull List items) {
    combo.setItems((String[]) items.toArray(new String[0]));
  }

  public void select(int index) {
    combo.select(index);
  }

  public void selectItem(String item) {
    combo.select(combo.indexOf(item));
  }

  public int getSelectionIndex() {
    return combo.getSelectionIndex();
  }

  public void setEnabled(boolean enabled) {
    combo.setEnabled(enabled);
  }

  public void addListener(@NotNull MultiFieldEditor editor) {
    combo.addListener(SWT.Selection, event -> editor.onFieldChanged(this));
  }
}
