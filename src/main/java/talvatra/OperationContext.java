package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/** What a running operation may use beside its progress: the busy state, cancelling, SVNKit events and result messages. */
public final class OperationContext {
  private final ProgressMonitor monitor;
  private final ActionContext actions;
  private final List<String> results = new ArrayList<>();
  private final BiConsumer<SVNEvent, Double> listeners;

  OperationContext(@NotNull ProgressMonitor monitor, @NotNull ActionContext actions, @NotNull BiConsumer<SVNEvent, Double> listeners) {
    this.monitor = monitor;
    this.actions = actions;
    this.listeners = listeners;
  }

  public void setBusy(boolean busy) {
    actions.setBusy(busy);
  }

  public boolean isCancelled() {
    return monitor.isCancelled();
  }

  /** SVNKit events go to the status line, the console and the operation's listeners; a cancelled progress stops SVNKit. */
  public ISVNEventHandler createEventHandler(@NotNull ConsoleOutput console, @NotNull ProgressMonitor progress) {
    return new ISVNEventHandler() {
      public void handleEvent(SVNEvent event, double done) {
        if (event.getAction() != null) {
          final String line = event.getAction() + " " + (event.getFile() != null ? event.getFile() : event.getURL());
          progress.setStatus(line);
          console.print(line);
        }
        listeners.accept(event, done);
      }

      public void checkCancelled() throws SVNCancelException {
        if (progress.isCancelled()) {
          throw new SVNCancelException();
        }
      }
    };
  }

  public void reportResult(String message) {
    results.add(message);
  }

  List<String> getResults() {
    return results;
  }
}
