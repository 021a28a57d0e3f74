package talvatra;

import org.tmatesoft.svn.core.wc.SVNEvent;

/** Hears the events of an SVN command and, once it has finished, refreshes what it changed. */
public interface CommandListener {
  void onSvnEvent(SVNEvent event, double progress);

  void flushChanges();

  void refreshTransactions(SvnClient statusClient, SvnContext repositoryPool, ProgressMonitor monitor);
}
