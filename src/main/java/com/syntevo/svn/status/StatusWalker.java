/*
 * Reports the SVN status of the entries under a working-copy file to the handler; the client comes
 * from the context for this walk alone and is disposed afterwards.
 */
package com.syntevo.svn.status;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

import talvatra.Depth;
import talvatra.SvnContext;
import talvatra.SvnOperationException;

/** Walks the SVN status of a working-copy tree to the given depth. */
public final class StatusWalker {
  public static void walk(@NotNull File file, boolean remote, @NotNull Depth depth, @NotNull ISVNStatusHandler handler, @NotNull SvnContext context, @NotNull StatusWalkMode mode) {
    final SVNClientManager client = context.createClient();
    try {
      // Reports all entries, not only changed ones, and skips ignored ones; with remote set it
      // also asks the repository at HEAD.
      client.getStatusClient().doStatus(file, SVNRevision.HEAD, depth.toSvnDepth(), remote, true, false, false, handler, null);
    }
    catch (SVNException e) {
      // The checked SVNException is wrapped in the program's own exception.
      throw new SvnOperationException(e);
    }
    finally {
      client.dispose();
    }
  }
}
