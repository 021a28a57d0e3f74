package talvatra;

import org.jetbrains.annotations.NotNull;

/** Thrown when the user cancels a running operation. */
public final class CancelledException extends RuntimeException {
  static CancelledException create() {
    return new CancelledException();
  }

  static void check(@NotNull OperationContext context) {
    if (context.isCancelled()) {
      throw create();
    }
  }
}
