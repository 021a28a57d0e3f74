/*
 * Puts a single-line bordered Text in a composite, with an optional label in front of it. A null
 * label leaves the text alone in the first column, and every method that uses the label checks it
 * for null first.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/** A one-line text field with an optional label before it. */
public final class LabeledTextField extends Composite {
  private final Label label;
  private final Text text;

  public static LabeledTextField create(String label, @NotNull Composite parent) {
    return new LabeledTextField(label, parent);
  }

  private LabeledTextField(String labelText, Composite parent) {
    super(parent, SWT.NONE);
    label = labelText != null ? WidgetFactory.createLabel(labelText, this) : null;
    text = new Text(this, SWT.BORDER | SWT.SINGLE);
    final GridLayoutBuilder layout = new GridLayoutBuilder(this);
    // With a label the columns are 0 label, 1 gap, 2 text; without one the text sits alone in
    // column 0, which is what the column argument of the last add chooses.
    if (label != null) {
      layout.addColumn();
      layout.addGapColumn();
    }
    layout.addFillColumn();
    layout.addRow();
    if (label != null) {
      layout.add(label, 0, 0, false, true, false, false);
    }
    layout.add(text, 0, label != null ? 2 : 0);
  }

  public Composite getControl() {
    return this;
  }

  public Text getTextControl() {
    return text;
  }

  public String getText() {
    return text.getText();
  }

  public void setText(String value) {
    text.setText(value);
  }

  public void register(@NotNull ButtonRegistry registry) {
    if (label != null) {
      // Only the label is registered; a field without a label adds nothing.
      registry.add(label);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Disabling a composite does not grey its children, so the text and the label are disabled
    // too.
    super.setEnabled(enabled);
    text.setEnabled(enabled);
    if (label != null) {
      label.setEnabled(enabled);
    }
  }

  public void focus() {
    text.setFocus();
  }

  public void addInputListener(@NotNull TextInputListener listener) {
    // SWT fires ModifyListener on programmatic setText as well as on typing, so setText also
    // reaches these listeners. The event carries this field.
    text.addModifyListener(e -> listener.onUpdate(new TextInputEvent(this)));
  }
}
