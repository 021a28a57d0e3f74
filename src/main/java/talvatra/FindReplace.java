/*
 * Runs find and replace against whichever text pane the window currently targets. Each action
 * first calls target, which stores the three fields into the shared FindSettings so they reappear
 * next time. It then searches with indexOf, which wraps to the start once the end is passed.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/** The find/replace dialog over the current pane of a window. */
final class FindReplace extends ButtonDialogBase {
  private final TextPaneProvider window;
  private final FindSettings settings;
  Text find;
  Text replace;
  Button matchCase;
  Label status;

  private FindReplace(@NotNull TextPaneProvider window, @NotNull FindSettings settings, @NotNull ShellProvider parent) {
    super(SWT.DIALOG_TRIM | SWT.RESIZE, parent);
    this.window = window;
    this.settings = settings;
    setTitle("Find/Replace");
  }

  static void show(@NotNull TextPaneProvider window, @NotNull FindSettings settings, @NotNull ShellProvider parent) {
    new FindReplace(window, settings, parent).open();
  }

  /** The offset of the next match at or after from, wrapping to the start; -1 if there is none. */
  static int indexOf(@NotNull String text, @NotNull String what, int from, boolean matchCase) {
    if (what.isEmpty()) {
      return -1;
    }
    final String haystack = matchCase ? text : text.toLowerCase();
    final String needle = matchCase ? what : what.toLowerCase();
    // Example: in "abcab", looking for "ab" from 2 gives 3; from 4 there is no match onward, so
    // the search restarts at 0 and gives 0.
    final int index = haystack.indexOf(needle, from);
    return index >= 0 ? index : haystack.indexOf(needle);
  }

  @Override
  protected Control createContent(Composite parent) {
    final Composite panel = WidgetFactory.createComposite(parent);
    final GridLayoutBuilder grid = new GridLayoutBuilder(panel);
    grid.addColumn();
    grid.addGapColumn();
    grid.fillColumnAtLeast(250);
    new Label(panel, SWT.NONE).setText("Find:");
    find = new Text(panel, SWT.BORDER);
    find.setText(settings.find);
    new Label(panel, SWT.NONE).setText("Replace with:");
    replace = new Text(panel, SWT.BORDER);
    replace.setText(settings.replace);
    matchCase = WidgetFactory.createCheckBox("Match &case", panel);
    matchCase.setSelection(settings.matchCase);
    status = new Label(panel, SWT.NONE);
    // Relies on creation order: the first four children are the Find label, its field, the Replace
    // label and its field.
    final Control[] children = panel.getChildren();
    // Each pass adds a content row and a gap row, giving rows 0 to 7. Child i goes to row 2*(i/2)
    // and column (i%2)*2, so labels sit in column 0 and fields in column 2, past the gap column.
    for (int i = 0; i < 4; i++) {
      grid.preferredRow();
      grid.addGapRow();
      grid.place(children[i], 2 * (i / 2), i % 2 * 2);
    }
    grid.place(matchCase, 4, 2);
    grid.place(status, 6, 0, 1, 3);
    return panel;
  }

  @Override
  protected void fillButtons(ButtonBarBuilder bar) {
    // Find Next is the default button, so Enter runs it.
    setDefaultButton(bar.addButton(new UiAction("&Find Next") {
      protected void onAction() {
        findNext();
      }
    }, ButtonKind.AFFIRMATION));
    bar.addButton(new UiAction("&Replace") {
      protected void onAction() {
        replace();
      }
    }, ButtonKind.OTHER);
    bar.addButton(new UiAction("Replace &All") {
      protected void onAction() {
        replaceAll();
      }
    }, ButtonKind.OTHER);
    bar.addButton(new DialogAction(this, CommonTexts.getCancel(), -1), ButtonKind.CANCEL);
  }

  private StyledText target() {
    settings.find = find.getText();
    settings.replace = replace.getText();
    settings.matchCase = matchCase.getSelection();
    final TextPane pane = window.getTarget();
    return pane == null ? null : pane.getText();
  }

  /** Selects the next match after the selection. */
  boolean findNext() {
    final StyledText text = target();
    // The search starts at the selection's end, so the match already selected is skipped; with no
    // pane the status reports not found.
    final int index = text == null ? -1 : indexOf(text.getText(), settings.find, text.getSelection().y, settings.matchCase);
    status.setText(index < 0 ? "\"" + settings.find + "\" was not found." : "");
    if (index >= 0) {
      text.setSelection(index, index + settings.find.length());
    }
    return index >= 0;
  }

  /** Replaces the selection if it is a match, then finds the next one. */
  void replace() {
    final StyledText text = target();
    if (text == null || !text.getEditable()) {
      return;
    }
    final Point selection = text.getSelection();
    final String selected = text.getSelectionText();
    // Replaces only when the selection is itself a match, so a first press on a selection that is
    // not a match just finds.
    if (!selected.isEmpty() && (settings.matchCase ? selected.equals(settings.find) : selected.equalsIgnoreCase(settings.find))) {
      text.replaceTextRange(selection.x, selection.y - selection.x, settings.replace);
      text.setSelection(selection.x + settings.replace.length());
    }
    findNext();
  }

  void replaceAll() {
    final StyledText text = target();
    if (text == null || !text.getEditable() || settings.find.isEmpty()) {
      return;
    }
    int count = 0;
    // Ends once indexOf wraps to an offset before from, so text just inserted is never searched
    // again. Example: "aa", find "a", replace "ba": hits at 0 and then 2 give "baba", then the
    // wrapped hit at 1 is below 4 and the loop stops with 2 replaced.
    for (int from = 0, index; (index = indexOf(text.getText(), settings.find, from, settings.matchCase)) >= from; count++) {
      text.replaceTextRange(index, settings.find.length(), settings.replace);
      from = index + settings.replace.length();
    }
    status.setText(count + " replaced.");
  }
}
