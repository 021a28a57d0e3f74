package talvatra;

import org.jetbrains.annotations.Nullable;

/** Told in the UI thread when an operation has finished. */
public interface CompletionListener {
  void onCompleted(@Nullable OperationResult result);
}
