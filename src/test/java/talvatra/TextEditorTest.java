/*
 * Drives the text editor through its SWT widgets and checks the resulting text, caret and
 * selection. The editor is opened either from the working copy's context menu or directly on a
 * temporary file. Dialogs are modal, so their steps are queued with asyncExec before the call that
 * opens them, and they run while that call waits.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextEditorTest {
  final Main main = new Main(Display.getDefault());

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /**
   * Sends a synthetic KeyDown straight to the widget's listeners. Only stateMask and keyCode are
   * set, so the event's character stays 0.
   */
  static void key(StyledText text, int stateMask, int keyCode) {
    final Event event = new Event();
    event.stateMask = stateMask;
    event.keyCode = keyCode;
    text.notifyListeners(SWT.KeyDown, event);
  }

  /**
   * Returns the index-th match in depth-first order, parent before children and counting the root,
   * so index 0 is the first control of that type in the tree. Too high an index throws
   * IndexOutOfBoundsException.
   */
  static <T> T find(Control control, Class<T> type, int index) {
    final List<T> found = new ArrayList<>();
    collect(control, type, found);
    return found.get(index);
  }

  static <T> void collect(Control control, Class<T> type, List<T> found) {
    if (type.isInstance(control)) {
      found.add(type.cast(control));
    }
    for (Control child : control instanceof Composite c ? c.getChildren() : new Control[0]) {
      collect(child, type, found);
    }
  }

  TextEditor editor(Path dir, String content) throws Exception {
    final File file = dir.resolve("f.txt").toFile();
    Files.writeString(file.toPath(), content);
    return new TextEditor(file, main);
  }

  @Test
  void contextMenuOpensEditorThatDeletesAndDuplicatesLinesAndSaves(@TempDir Path dir) throws Exception {
    final File wc = MainWindowTest.checkout(dir);
    Files.writeString(wc.toPath().resolve("a.txt"), "one\ntwo\nthree\n");
    main.openWorkingCopy(wc);
    main.table.select(1);
    main.table.getMenu().notifyListeners(SWT.Show, null);
    main.table.getMenu().getItem(0).notifyListeners(SWT.Selection, null);
    final Shell editor = main.shell.getShells()[0];
    final StyledText text = find(editor, StyledText.class, 0);
    // Offset 5 lies in the line "two", which MOD1+Y removes. Duplicating then gives a second
    // "three", which shows that the caret ends on the line that moved up.
    text.setCaretOffset(5);
    key(text, SWT.MOD1, 'y');
    assertEquals("one\nthree\n", text.getText());
    key(text, SWT.MOD1, 'd');
    assertEquals("one\nthree\nthree\n", text.getText());
    final Menu file = editor.getMenuBar().getItem(0).getMenu();
    file.notifyListeners(SWT.Show, null);
    file.getItem(0).notifyListeners(SWT.Selection, null);
    assertEquals("one\nthree\nthree\n", Files.readString(wc.toPath().resolve("a.txt")));
  }

  @Test
  void goToLineAcceptsOnlyExistingLines(@TempDir Path dir) throws Exception {
    final TextEditor editor = editor(dir, "a\nb\nc");
    Display.getDefault().asyncExec(() -> {
      final Shell dialog = editor.shell.getShells()[0];
      final Text input = find(dialog, Text.class, 0);
      final Button ok = find(dialog, Button.class, 0);
      for (String value : new String[] {"0", "4", "x", "3"}) {
        input.setText(value);
        assertEquals(value.equals("3"), ok.isEnabled(), value);
      }
      ok.notifyListeners(SWT.Selection, null);
    });
    editor.gotoLine.run();
    assertEquals(4, editor.pane.getText().getCaretOffset());
  }

  @Test
  void homeAndEndFollowLinesWhenEditableAndTheTextWhenReadOnly(@TempDir Path dir) throws Exception {
    final StyledText text = editor(dir, "ab\ncd").pane.getText();
    // Offset 4 lies between c and d: Home goes to the line start 3, and Shift+End selects to 5.
    // When read-only, Home goes to the text start 0 instead.
    text.setCaretOffset(4);
    key(text, SWT.NONE, SWT.HOME);
    assertEquals(3, text.getCaretOffset());
    key(text, SWT.SHIFT, SWT.END);
    assertEquals(new Point(3, 5), text.getSelection());
    text.setEditable(false);
    text.setCaretOffset(4);
    key(text, SWT.NONE, SWT.HOME);
    assertEquals(0, text.getCaretOffset());
    key(text, SWT.MOD1, 'y');
    assertEquals("ab\ncd", text.getText());
  }

  @Test
  void convertCharactersAndExpandSelection(@TempDir Path dir) throws Exception {
    final TextEditor editor = editor(dir, "one tWo\nsix");
    final StyledText text = editor.pane.getText();
    // Converting tWo twice gives upper case, then lower case. With no selection, only the
    // character after the caret is converted, and the caret moves past it.
    text.setSelection(4, 7);
    editor.convert.run();
    assertEquals("one TWO\nsix", text.getText());
    editor.convert.run();
    assertEquals("one two\nsix", text.getText());
    text.setSelection(0);
    editor.convert.run();
    assertEquals("One two\nsix", text.getText());
    assertEquals(1, text.getCaretOffset());

    // The first expansion selects the caret line with its newline, 0 to 8, in LINES mode. The
    // second takes all 11 characters, after which expand is disabled.
    editor.expand.run();
    assertEquals(new Point(0, 8), text.getSelection());
    assertEquals(SelectionMode.LINES, editor.pane.getSelectionMode());
    editor.convert.updateState();
    editor.findReplace.updateState();
    assertFalse(editor.convert.isEnabled() || editor.findReplace.isEnabled());
    editor.expand.run();
    assertEquals(new Point(0, 11), text.getSelection());
    editor.expand.updateState();
    assertFalse(editor.expand.isEnabled());
  }

  @Test
  void findWrapsAndReplaceAllHonoursCase(@TempDir Path dir) throws Exception {
    // The last argument makes case count. Without it, a search from 4 wraps round to "Ab" at 0;
    // with it, "Ab" is skipped and the match is at 3.
    assertEquals(0, FindReplace.indexOf("Ab ab", "ab", 4, false));
    assertEquals(3, FindReplace.indexOf("Ab ab", "ab", 0, true));
    assertEquals(-1, FindReplace.indexOf("Ab ab", "x", 0, false));
    final TextEditor editor = editor(dir, "Ab ab AB");
    Display.getDefault().asyncExec(() -> {
      final Shell dialog = editor.shell.getShells()[0];
      find(dialog, Text.class, 0).setText("ab");
      find(dialog, Text.class, 1).setText("x");
      find(dialog, Button.class, 0).setSelection(true);
      find(dialog, Button.class, 3).notifyListeners(SWT.Selection, null);
      find(dialog, Button.class, 4).notifyListeners(SWT.Selection, null);
    });
    editor.findReplace.run();
    assertEquals("Ab x AB", editor.pane.getText().getText());
  }
}
