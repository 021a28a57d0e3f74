/*
 * Supplies the shell for dialogs from a shell tracker, using the tracker's current shell if set
 * and otherwise its default shell, and checks that it runs on the UI thread. It accepts every
 * dialog, and release does nothing.
 */
package talvatra;

import com.syntevo.common.gui.UiThread;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

class DefaultShellProvider implements ShellProvider {
  final ShellTracker owner;

  DefaultShellProvider(ShellTracker shellTracker) {
    owner = shellTracker;
  }

  public Shell getShell() {
    UiThread.check();

    final Shell shell = owner.getCurrentShell();
    if (shell != null) {
      return shell;
    }

    return owner.getDefaultShell();
  }

  public boolean canUse(@NotNull AppDialog dialog) {
    return true;
  }

  public void release(@NotNull AppDialog dialog) {
  }
}
