package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/** A kind of SVN operation by name; its SVNKit events show on the progress status line. */
public final class OperationKind {
  private final String name;

  private OperationKind(@NotNull String name) {
    this.name = name;
  }

  public static OperationKind create(@NotNull String name) {
    return new OperationKind(name);
  }


  /** The event handler an operation factory gets: events name their file on the status line, a cancelled monitor stops SVNKit. */
  public ISVNEventHandler createEventHandler(@NotNull ProgressMonitor status, @NotNull ProgressMonitor monitor) {
    return new ISVNEventHandler() {
      public void handleEvent(SVNEvent event, double progress) {
        if (event.getFile() != null) {
          status.setStatus(name + ": " + event.getFile().getName());
        }
      }

      public void checkCancelled() throws SVNCancelException {
        if (monitor.isCancelled()) {
          throw new SVNCancelException();
        }
      }
    };
  }
}
