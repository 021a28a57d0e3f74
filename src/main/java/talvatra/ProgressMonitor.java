package talvatra;

/** The progress of a running operation: its status line, how much is done, and whether the user cancelled it. */
public interface ProgressMonitor {
  void setStatus(String status);

  void setProgress(long done, long total);

  boolean isCancelled();

  /** With no amount of work known, nothing counts as done. */
  default void setIndeterminate(boolean indeterminate) {
    if (indeterminate) {
      setProgress(0, 0);
    }
  }
}
