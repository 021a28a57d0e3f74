package talvatra;

import org.tmatesoft.svn.core.wc.SVNEvent;

/** Takes the events of a merge. */
public interface MergeEventSink {
  void handleEvent(SVNEvent event);
}
