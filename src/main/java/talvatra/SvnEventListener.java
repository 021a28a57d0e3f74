package talvatra;

import org.tmatesoft.svn.core.wc.SVNEvent;

/** Hears the events of an SVN command; finish() follows the last one. */
public interface SvnEventListener {
  void handleEvent(SVNEvent event, double progress);

  void finish();
}
