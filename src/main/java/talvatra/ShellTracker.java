/*
 * Keeps a list of the shells that have been current and which one is current now, so dialogs can
 * be parented to the right window. A display-wide activation filter reports each switch to a
 * different shell to a change listener. setCurrentShell lists new shells and gives each a close
 * listener, and the providers handed out work on this state. getCurrentShell answers only with a
 * shell that is still listed and not disposed, and with null otherwise.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import com.syntevo.common.gui.ActiveShellListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Knows the program's open shells and the one last active, so dialogs find their parent. */
public final class ShellTracker {
  final List shells = new ArrayList();
  private final Shell defaultShell;
  private Shell currentShell;

  public ShellTracker(@NotNull Display display, @NotNull Shell defaultShell) {
    this.defaultShell = defaultShell;
    final ActiveShellListener listener = new ShellChangeListener(this);
    display.addFilter(SWT.Activate, event -> {
      // Activating the shell that is already current is not reported again.
      if (event.widget instanceof Shell && event.widget != currentShell) {
        listener.onShellChanged(currentShell, (Shell) event.widget);
      }
    });
  }

  void setCurrentShell(@Nullable Shell shell) {
    // Each shell is listed and gets its close listener only once, however often it becomes
    // current; null clears the current shell without touching the list.
    if (shell != null && !shells.contains(shell)) {
      shells.add(shell);
      shell.addShellListener(new ShellCloseListener(this));
    }
    currentShell = shell;
  }

  @Nullable
  Shell getCurrentShell() {
    return currentShell != null && shells.contains(currentShell) && !currentShell.isDisposed() ? currentShell : null;
  }

  Shell getDefaultShell() {
    return defaultShell;
  }

  /** The last opened shell that has the given one among its parents, or null. */
  @Nullable
  Shell resolveShell(@NotNull Shell shell) {
    // Walks from the most recently listed shell back, so the newest descendant wins: with shells
    // [A, B child of A, C child of B], resolving A returns C.
    for (int i = shells.size() - 1; i >= 0; i--) {
      final Shell candidate = (Shell) shells.get(i);
      // The walk starts at the candidate's parent, so a shell never resolves to itself, and it
      // stops at the first parent that is not a Shell.
      for (Object parent = candidate.getParent(); parent instanceof Shell; parent = ((Shell) parent).getParent()) {
        if (parent == shell && !candidate.isDisposed()) {
          return candidate;
        }
      }
    }
    return null;
  }

  public ShellProvider getShellProvider() {
    return new DefaultShellProvider(this);
  }

  public ShellProvider getShellProvider(@NotNull Shell fallbackShell) {
    return new FallbackShellProvider(this, fallbackShell);
  }
}
