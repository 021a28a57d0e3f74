/*
 * Keeps the tracker's current shell updated when the active shell changes, and keeps the old shell
 * when the new one is null.
 */
package talvatra;

import com.syntevo.common.gui.ActiveShellListener;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.Nullable;

class ShellChangeListener implements ActiveShellListener {
  final ShellTracker owner;

  ShellChangeListener(ShellTracker shellTracker) {
    owner = shellTracker;
  }

  public void onShellChanged(@Nullable Shell oldShell, @Nullable Shell newShell) {
    owner.setCurrentShell(newShell != null ? newShell : oldShell);
  }
}
