package talvatra;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

/** Runs an operation in a background thread while the window is busy; the listener hears the result in the UI thread. */
final class AsyncOperation {
  private final ActionContext context;

  AsyncOperation(@NotNull ActionContext context) {
    this.context = context;
  }

  /** Call in the UI thread. A failure becomes a result that shows it under the title. */
  void start(@NotNull String title, @NotNull Operation operation, @NotNull ProgressMonitor monitor, @NotNull CompletionListener listener) {
    final Display display = Display.getCurrent();
    final OperationContext operationContext = new OperationContext(monitor, context, (event, done) -> {});
    context.setBusy(true);
    new Thread(() -> {
      OperationResult result;
      try {
        result = operation.run(monitor, operationContext);
      }
      catch (RuntimeException e) {
        result = parent -> MessageDialogs.showError(title, String.valueOf(e.getMessage()), null, true, parent);
      }
      display.asyncExec(new DeferredNotifyTask(this, listener, result));
    }, title).start();
  }

  /** The operation is over: the window is no longer busy. */
  void finish() {
    context.setBusy(false);
  }
}
