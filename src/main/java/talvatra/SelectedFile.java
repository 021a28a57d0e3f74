package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;

/** A selected versioned file of the working copy with its repository URL. */
public final class SelectedFile implements SelectedItem {
  private final RepositoryUrl url;

  /** Reads the file's URL from the working copy. */
  SelectedFile(@NotNull WcFile wcFile, @NotNull SvnContext context) {
    final SVNClientManager client = context.createClient();
    try {
      final SVNInfo info = client.getWCClient().doInfo(wcFile.getFile(), SVNRevision.WORKING);
      url = new RepositoryUrl(info.getURL(), info.getRepositoryRootURL());
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
    finally {
      client.dispose();
    }
  }

  public RepositoryUrl getUrl() {
    return url;
  }
}
