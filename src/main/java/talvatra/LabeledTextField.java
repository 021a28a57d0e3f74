package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** A text field with its label in front; listeners hear every change of the text. */
public final class LabeledTextField extends Composite {
  private final Text text;
  private final List<TextInputListener> listeners = new ArrayList<>();

  private LabeledTextField(@NotNull String label, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    new Label(this, SWT.NONE).setText(label);
    text = new Text(this, SWT.BORDER);
    final GridLayoutBuilder grid = new GridLayoutBuilder(this);
    grid.addColumn();
    grid.addGapColumn();
    grid.fillColumnAtLeast(80);
    grid.addRow();
    grid.place(getChildren()[0], 0, 0, 1, 1, false, true, false, false);
    grid.place(text, 0, 2);
    text.addModifyListener(e -> {
      for (TextInputListener listener : new ArrayList<>(listeners)) {
        listener.onUpdate(new TextInputEvent(this));
      }
    });
  }

  public static LabeledTextField create(@NotNull String label, @NotNull Composite parent) {
    return new LabeledTextField(label, parent);
  }

  public String getText() {
    return text.getText();
  }

  public void setText(@NotNull String value) {
    text.setText(value);
  }

  public void focus() {
    text.setFocus();
  }

  public void addInputListener(@NotNull TextInputListener listener) {
    listeners.add(listener);
  }
}
