package talvatra;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** Runs an operation while its dialog waits; a ConfigException it ends with is shown over the window. */
final class ProgressRunner {
  static void run(@NotNull Runnable operation, @NotNull OperationRunner runner, @NotNull Shell window, boolean cancelable, @NotNull DialogProgressListener listener, @NotNull ShellProvider context) {
    listener.setRunning(true);
    try {
      runner.run(operation, window);
    }
    catch (ConfigException e) {
      MessageDialogs.showError("TalvaTra", e.getMessage(), null, true, context);
    }
    finally {
      listener.setRunning(false);
    }
  }
}
