package talvatra;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

/** Progress monitors: one that drives a JFace progress dialog, and parts of another. */
final class ProgressMonitors {
  private static final int UNITS = 1000;

  /** A monitor over the part from start/total to end/total of the parent's work. */
  static ProgressMonitor split(@NotNull ProgressMonitor parent, long start, long end, long total) {
    return new ProgressMonitor() {
      public void setStatus(String status) {
        parent.setStatus(status);
      }

      public void setProgress(long done, long all) {
        parent.setProgress(start * all + (end - start) * done, total * Math.max(all, 1));
      }

      public boolean isCancelled() {
        return parent.isCancelled();
      }
    };
  }

  /** A monitor on a JFace progress monitor; it may be used from any thread. */
  static ProgressMonitor of(@NotNull IProgressMonitor monitor, @NotNull Display display) {
    monitor.beginTask("", UNITS);
    return new ProgressMonitor() {
      private int worked;

      public void setStatus(String status) {
        display.asyncExec(() -> monitor.subTask(status));
      }

      public synchronized void setProgress(long done, long total) {
        final int units = total <= 0 ? 0 : (int) Math.min(UNITS, done * UNITS / total);
        if (units > worked) {
          final int step = units - worked;
          worked = units;
          display.asyncExec(() -> monitor.worked(step));
        }
      }

      public boolean isCancelled() {
        return monitor.isCanceled();
      }
    };
  }
}
