package talvatra;

import org.jetbrains.annotations.NotNull;

/** What an operation has to tell the user once it has finished; shown in the UI thread. */
public interface OperationResult {
  void show(@NotNull ShellProvider parent);
}
