package talvatra;

import java.util.Locale;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** The program's pane around a StyledText: its key handlers, selection modes and line navigation. */
public class TextPane implements KeyHandlerContext {
  protected final StyledText text;

  public TextPane(@NotNull Composite parent, boolean editable) {
    text = new StyledText(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    text.setFont(JFaceResources.getTextFont());
    text.setEditable(editable);
    for (StyledTextKeyHandler handler : new StyledTextKeyHandler[] {new DeleteLineKeyHandler(), new DuplicateLineKeyHandler(),
                                                                    new LineBoundaryKeyHandler(), new ScrollLineKeyHandler()}) {
      handler.install(text, this);
    }
  }

  @NotNull
  public StyledText getText() {
    return text;
  }

  /** An editable text navigates by lines, a read-only one (a viewer) by the whole text. */
  @Override
  public boolean isLineNavigation() {
    return text.getEditable();
  }

  /** LINES while the selection covers whole lines, else CHARACTERS. */
  public SelectionMode getSelectionMode() {
    final Point selection = text.getSelection();
    return selection.x < selection.y && isLineStart(selection.x) && (isLineStart(selection.y) || selection.y == text.getCharCount())
           ? SelectionMode.LINES : SelectionMode.CHARACTERS;
  }

  /** Upper-cases the selection (without one, the character after the caret), or lower-cases it if it has no lower-case letter. */
  public void convertCharacters() {
    final Point selection = text.getSelection();
    final boolean single = selection.x == selection.y;
    if (!text.getEditable() || single && selection.y == text.getCharCount()) {
      return;
    }
    final String part = text.getTextRange(selection.x, single ? 1 : selection.y - selection.x);
    final String upper = part.toUpperCase(Locale.ROOT);
    final String converted = part.equals(upper) ? part.toLowerCase(Locale.ROOT) : upper;
    text.replaceTextRange(selection.x, part.length(), converted);
    if (single) {
      text.setCaretOffset(selection.x + converted.length());
    }
    else {
      text.setSelection(selection.x, selection.x + converted.length());
    }
  }

  public boolean canEdit() {
    return !text.getEditable();
  }

  public void edit() {
    text.setEditable(true);
  }

  public boolean canExpandSelection() {
    final Point selection = text.getSelection();
    return selection.x > 0 || selection.y < text.getCharCount();
  }

  /** A selection within lines grows to the whole lines, whole lines grow to the whole text. */
  public void expandSelection() {
    final Point selection = text.getSelection();
    if (getSelectionMode() == SelectionMode.LINES) {
      text.selectAll();
      return;
    }
    final int start = text.getOffsetAtLine(text.getLineAtOffset(selection.x));
    final int last = text.getLineAtOffset(selection.y);
    text.setSelection(start, last + 1 < text.getLineCount() ? text.getOffsetAtLine(last + 1) : text.getCharCount());
  }

  /** Moves the caret to the start of the line with the 0-based index. */
  public void gotoLine(int line) {
    text.setSelection(text.getOffsetAtLine(line));
    text.setFocus();
  }

  private boolean isLineStart(int offset) {
    return text.getOffsetAtLine(text.getLineAtOffset(offset)) == offset;
  }
}
