package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.RadioGroup;

/** A radio button; selecting it in code deselects the others of its group. */
public final class RadioButton extends CheckBox {
  private final RadioGroup group;

  public RadioButton(String label, @NotNull RadioGroup group, @NotNull Composite parent) {
    super(label, SWT.RADIO, parent);
    this.group = group;
    group.add(this);
  }

  public void select() {
    group.select(this);
  }

  /** A click deselects the others of the group before listeners hear of it, also where they lie in other composites. */
  @Override
  protected void fire() {
    if (isChangedByUser() && isSelected()) {
      group.deselectOthers(this);
    }
    super.fire();
  }
}
