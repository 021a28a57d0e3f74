package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;

/** The files of a working copy with their SVNKit status, unchanged ones included, ignored ones not. */
public final class WorkingCopyModel {
  private final SvnContext context;

  public WorkingCopyModel(@NotNull SvnContext context) {
    this.context = context;
  }

  /** The root and the files down to that depth below it. */
  public List<SVNStatus> getStatuses(@NotNull Depth depth) {
    final List<SVNStatus> statuses = new ArrayList<>();
    final SVNClientManager client = context.createClient();
    try {
      client.getStatusClient().doStatus(context.getRootDirectory(), SVNRevision.WORKING, depth.toSvnDepth(), false, true, false, false, statuses::add, null);
    }
    catch (SVNException e) {
      throw new ConfigException(e.getMessage());
    }
    finally {
      client.dispose();
    }
    return statuses;
  }
}
