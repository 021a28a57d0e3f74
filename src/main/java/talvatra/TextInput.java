/*
 * Creates a label and a bordered single-line text as siblings in the parent, label first. Enabling
 * acts on both, while text, limit, focus and enabled state act on the text alone; subclasses add
 * style bits to the text through the protected constructor.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** A labelled one-line text field; a grid places the label in one column and the field two further. */
public class TextInput implements ValidatedControl {
  private final Label label;
  private final Text text;

  protected TextInput(String label, int style, @NotNull Composite parent) {
    this.label = new Label(parent, SWT.NONE);
    this.label.setText(label);
    this.text = new Text(parent, SWT.SINGLE | SWT.BORDER | style);
  }

  public static TextInput create(String label, @NotNull Composite parent) {
    return new TextInput(label, SWT.NONE, parent);
  }

  public Label getLabel() {
    return label;
  }

  public Control getControl() {
    return text;
  }

  public String getText() {
    return text.getText();
  }

  public void setText(String value) {
    // SWT's Text.setText rejects null, so null is shown as empty.
    text.setText(value != null ? value : "");
  }

  public void setTextLimit(int limit) {
    text.setTextLimit(limit);
  }

  public boolean isEnabled() {
    // Only the text's state is read, since setEnabled always changes both together.
    return text.isEnabled();
  }

  public void setEnabled(boolean enabled) {
    // The label is greyed with the field, so a disabled input also looks disabled.
    label.setEnabled(enabled);
    text.setEnabled(enabled);
  }

  public void setFocus() {
    text.setFocus();
  }

  public void addTo(@NotNull ButtonRegistry helper) {
    // Only the label is handed to the registry, not the text.
    helper.add(label);
  }
}
