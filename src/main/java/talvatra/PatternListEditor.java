/*
 * Shows a PatternList in a multi-line text by replacing its separator with the text's line
 * delimiter, and reads it back the other way. PatternList then trims each line and drops the blank
 * ones.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** A text area with one file name pattern per line. */
public final class PatternListEditor {
  private final char separator;
  private final Text text;

  public PatternListEditor(char separator, @NotNull Composite parent) {
    this.separator = separator;
    text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
  }

  public Text getControl() {
    return text;
  }

  public void setPatterns(@NotNull PatternList patterns) {
    // A separator character inside a pattern also turns into a line break.
    text.setText(patterns.join(separator).replace(String.valueOf(separator), text.getLineDelimiter()));
  }

  public PatternList getPatterns() {
    return new PatternList(text.getText().replace(text.getLineDelimiter(), String.valueOf(separator)), separator);
  }
}
