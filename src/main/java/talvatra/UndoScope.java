/*
 * Keeps one stack of undo steps for every control added to a scope. Each Modify event of a text or
 * combo, and each Selection event of a button, pushes a step that restores the value seen before.
 * Ctrl+Z in any of the controls pops and runs the latest step, whichever control it belongs to.
 */
package talvatra;

import java.util.ArrayDeque;
import java.util.Deque;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** The edits of a dialog's inputs in order: Ctrl+Z in any added control takes back the latest one. */
public final class UndoScope {
  private final Deque<Runnable> undos = new ArrayDeque<>();
  /**
   * True while a step runs, so events caused by the restore itself push no new step.
   */
  private boolean undoing;

  public static UndoScope create() {
    return new UndoScope();
  }

  /** Texts and combos record their previous text, check boxes and radios their previous state. */
  public void add(@NotNull Control control) {
    // One-element arrays let the listener lambda update the last seen value between events.
    final String[] text = {textOf(control)};
    final boolean[] selected = {control instanceof Button button && button.getSelection()};
    control.addListener(control instanceof Button ? SWT.Selection : SWT.Modify, event -> {
      if (control.isDisposed()) {
        return;
      }
      if (!undoing && control instanceof Button button) {
        final boolean before = selected[0];
        undos.push(() -> button.setSelection(before));
      }
      else if (!undoing) {
        final String before = text[0];
        undos.push(() -> setText(control, before));
      }
      // The last seen value is refreshed on every event, including those while undoing, so the
      // next edit records the restored value.
      text[0] = textOf(control);
      selected[0] = control instanceof Button button && button.getSelection();
    });
    control.addListener(SWT.KeyDown, event -> {
      if ((event.stateMask & SWT.MOD1) != 0 && event.keyCode == 'z' && !undos.isEmpty()) {
        undoing = true;
        undos.pop().run();
        undoing = false;
        // Consumes the key so the control does not act on it as well.
        event.doit = false;
      }
    });
  }

  public void dispose() {
    undos.clear();
  }

  private static String textOf(Control control) {
    return control instanceof Text t ? t.getText() : control instanceof Combo c ? c.getText() : null;
  }

  private static void setText(Control control, String text) {
    if (control instanceof Text t) {
      t.setText(text);
    }
    else if (control instanceof Combo c) {
      c.setText(text);
    }
  }
}
