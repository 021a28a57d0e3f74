/*
 * Wraps an SWT button and passes both its selection events and setSelected calls to its listeners;
 * byUser tells the two apart, being true only while the SWT handler is firing.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** A check box that tells its listeners when its state changes, by the user or by setSelected. */
public class CheckBox implements ChangeSource, ValidatedControl {
  private final Button button;
  private final List<ChangeListener> listeners = new ArrayList<>();

  public CheckBox(String label, @NotNull Composite parent) {
    this(label, SWT.CHECK, parent);
  }

  /**
   * The style lets subclasses, such as RadioButton, reuse the notification for other button kinds.
   */
  protected CheckBox(String label, int style, @NotNull Composite parent) {
    button = new Button(parent, style);
    button.setText(label);
    button.addListener(SWT.Selection, e -> {
      byUser = true;
      // finally clears the flag even if a listener throws, so later setSelected calls never look
      // user-made.
      try {
        fire();
      }
      finally {
        byUser = false;
      }
    });
  }

  public Button getButton() {
    return button;
  }

  public Button getControl() {
    return button;
  }

  public void register(@NotNull ButtonRegistry registry) {
    registry.register(button);
  }

  public void addTo(@NotNull ButtonRegistry registry) {
    registry.register(button);
  }

  public boolean isSelected() {
    return button.getSelection();
  }

  public void setSelected(boolean selected) {
    button.setSelection(selected);
    // Fires with byUser false, so ButtonListener ignores it.
    fire();
  }

  public boolean isEnabled() {
    return button.getEnabled();
  }

  public void setEnabled(boolean enabled) {
    button.setEnabled(enabled);
  }

  public void addListener(@NotNull ChangeListener listener) {
    listeners.add(listener);
  }

  protected void fire() {
    // Iterates over a copy so listeners may add listeners while being told.
    for (ChangeListener listener : new ArrayList<>(listeners)) {
      listener.handleEvent(this);
    }
  }

  public void setChecked(boolean checked) {
    setSelected(checked);
  }

  public boolean isChecked() {
    return isSelected();
  }

  public void addControlGroup(@NotNull ButtonRegistry group) {
    addTo(group);
  }

  public void attach(@NotNull UndoScope scope) {
    scope.add(button);
  }

  private boolean byUser;

  /** True while listeners are told of a change the user made. */
  public boolean isChangedByUser() {
    return byUser;
  }
}
