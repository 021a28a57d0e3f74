package talvatra;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

/** Runs the last scheduled task once the delay has passed without a newer one, on the UI thread. */
final class DelayedRunner {
  private final int delay;
  private Runnable pending;

  DelayedRunner(int delay) {
    this.delay = delay;
  }

  void schedule(@NotNull Runnable task) {
    cancel();
    final Runnable run = new Runnable() {
      public void run() {
        if (pending == this) {
          pending = null;
          task.run();
        }
      }
    };
    pending = run;
    Display.getDefault().timerExec(delay, run);
  }

  void cancel() {
    if (pending != null) {
      Display.getDefault().timerExec(-1, pending);
      pending = null;
    }
  }
}
