/*
 * Supplies a dialog shell in three steps: the tracker's current shell, then whatever the tracker
 * resolves for the fallback shell, then the fallback shell itself. The result is non-null whenever
 * the fallback is non-null. It must run on the UI thread, it accepts every dialog, and release
 * does nothing.
 */
package talvatra;

import com.syntevo.common.gui.UiThread;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

class FallbackShellProvider implements ShellProvider {
  final Shell fallbackShell;
  final ShellTracker owner;

  FallbackShellProvider(ShellTracker shellTracker, final Shell fallbackShell) {
    owner = shellTracker;
    this.fallbackShell = fallbackShell;
  }

  @NotNull
  public Shell getShell() {
    UiThread.check();

    Shell shell = owner.getCurrentShell();

    if (shell == null) {
      shell = owner.resolveShell(fallbackShell);
      if (shell == null) {
        shell = fallbackShell;
      }
    }

    return shell;
  }

  public boolean canUse(@NotNull AppDialog dialog) {
    return true;
  }

  public void release(@NotNull AppDialog dialog) {
  }
}
