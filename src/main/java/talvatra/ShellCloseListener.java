/*
 * Removes a shell from the tracker's shells collection when it closes. The event source is taken
 * as the closed shell and must be non-null.
 */
package talvatra;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Shell;

class ShellCloseListener extends ShellAdapter {
  final ShellTracker owner;

  ShellCloseListener(ShellTracker shellTracker) {
    owner = shellTracker;
  }

  public void shellClosed(ShellEvent shellEvent) {
    final Shell shell = (Shell) shellEvent.getSource();

    Check.nonNull(shell);
    owner.shells.remove(shell);
  }
}
