package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/** A command's run on a working copy: the handlers told of each modification it makes. */
public final class SvnSession {
  private final SvnContext context;
  private final List<ISVNEventHandler> handlers = new ArrayList<>();

  SvnSession(@NotNull SvnContext context) {
    this.context = context;
  }

  public SvnContext getContext() {
    return context;
  }

  public List<ISVNEventHandler> getModificationHandlers() {
    return handlers;
  }

  /** Tells every modification handler of the event. */
  void modified(@NotNull SVNEvent event) throws SVNException {
    for (ISVNEventHandler handler : handlers) {
      handler.handleEvent(event, ISVNEventHandler.UNKNOWN);
    }
  }
}
