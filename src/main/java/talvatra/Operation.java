package talvatra;

import org.jetbrains.annotations.NotNull;

/** Work run in a background thread by OperationRunner; the result (or null) is shown afterwards. */
public interface Operation {
  OperationResult run(@NotNull ProgressMonitor monitor, @NotNull OperationContext context);
}
