/*
 * Wraps a bordered, read-only, single-line Text for showing a value. setWidthInChars sets its
 * preferred width from the font's average character width and keeps the control's own height.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.SizeHints;

/** A read-only text that shows a value; null shows nothing. */
public final class TextField {
  private final Text text;

  private TextField(String value, @NotNull Composite parent) {
    text = new Text(parent, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
    setText(value);
  }

  public static TextField create(String value, @NotNull Composite parent) {
    return new TextField(value, parent);
  }

  public void setText(String value) {
    // SWT's Text.setText rejects null, so null is shown as empty.
    text.setText(value != null ? value : "");
  }

  public String getText() {
    return text.getText();
  }

  public void setWidthInChars(int chars) {
    final GC gc = new GC(text);
    // With an average width of 7.5 pixels and 20 chars the width is 150 pixels; the cast drops any
    // fraction.
    final int width = (int) (gc.getFontMetrics().getAverageCharacterWidth() * chars);
    // The GC holds a native resource, so it is disposed as soon as the metric is read.
    gc.dispose();
    SizeHints.setPreferredSize(text, new Point(width, text.computeSize(SWT.DEFAULT, SWT.DEFAULT).y));
  }

  public Text getControl() {
    return text;
  }
}
