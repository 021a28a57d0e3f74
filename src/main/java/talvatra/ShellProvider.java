package talvatra;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** The window a dialog belongs to. */
public interface ShellProvider {
  Shell getShell();

  boolean canUse(@NotNull AppDialog dialog);

  void release(@NotNull AppDialog dialog);
}
