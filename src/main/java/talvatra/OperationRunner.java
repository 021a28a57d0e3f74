package talvatra;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** Runs an operation for a window, showing the busy cursor meanwhile. */
final class OperationRunner {
  void run(@NotNull Runnable operation, @NotNull Shell window) {
    BusyIndicator.showWhile(window.getDisplay(), operation);
  }
}
