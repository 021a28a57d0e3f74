/*
 * Builds a label and a single-line bordered text box in the same parent and wraps them, so callers
 * can cap the length, focus the box, listen for edits and read its text.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** A labelled one-line text field; its text is null while it is empty. */
final class NameField {
  final Label label;
  final Text text;

  private NameField(Label label, Text text) {
    this.label = label;
    this.text = text;
  }

  static NameField create(String labelText, @NotNull Composite parent) {
    final Label label = new Label(parent, SWT.NONE);
    // The colon is added here, so callers pass the label text without one.
    label.setText(labelText + ":");
    return new NameField(label, new Text(parent, SWT.SINGLE | SWT.BORDER));
  }

  void setLimit(int limit) {
    text.setTextLimit(limit);
  }

  /** Gives the field the focus. */
  void show() {
    text.setFocus();
  }

  void addListener(@NotNull FieldListener listener) {
    // Each Modify event of the box becomes a FieldEvent carrying this wrapper, so listeners get
    // the NameField rather than the SWT event.
    text.addListener(SWT.Modify, event -> listener.onChanged(new FieldEvent(this)));
  }

  String getText() {
    return TextUtil.emptyToNull(text.getText());
  }
}
