package talvatra;

import org.eclipse.swt.widgets.Display;

/** A dialog asked for from a background thread: it is built and opened in the UI thread, and the caller waits for its result. */
abstract class DeferredDialog {
  protected abstract AbstractDialog createDialog();

  int getChoice() {
    final int[] choice = {-1};
    Display.getDefault().syncExec(() -> choice[0] = createDialog().open());
    return choice[0];
  }
}
