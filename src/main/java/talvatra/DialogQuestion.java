package talvatra;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

/** A question put in a dialog on the UI thread; accepted when the dialog closes with 2. */
public abstract class DialogQuestion {
  @NotNull
  protected abstract BaseDialog createQuestion();

  public boolean ask() {
    final int[] result = {-1};
    final Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
    display.syncExec(() -> result[0] = createQuestion().open());
    return result[0] == 2;
  }
}
