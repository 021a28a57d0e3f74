/*
 * Restores and focuses a window's shell, doing nothing when it has no shell or the shell is
 * disposed.
 */
package talvatra;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** Brings a window to the front. */
final class WindowActivator {
  static void activate(@NotNull ShellProvider window) {
    final Shell shell = window.getShell();
    if (shell != null && !shell.isDisposed()) {
      shell.setMinimized(false);
      shell.forceActive();
    }
  }
}
