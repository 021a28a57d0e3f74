/*
 * Resolves a working-copy directory to its repository URL and repository root. A single SVN info
 * call made in the constructor fixes both values for the object's lifetime, and any SVN failure
 * surfaces as SvnOperationException.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;

/** A selected versioned directory of the working copy with its repository URL. */
public final class SelectedDirectory implements SelectedItem {
  private final WcFile wcFile;
  private final RepositoryUrl url;
  private final RepositoryRoot repository;

  /** Reads the directory's URL and repository root from the working copy. */
  SelectedDirectory(@NotNull WcFile wcFile, @NotNull SvnContext context) {
    this.wcFile = wcFile;
    final SVNClientManager client = context.createClient();
    try {
      // Info is read at the WORKING revision, so it reflects the local working copy.
      final SVNInfo info = client.getWCClient().doInfo(wcFile.getFile(), SVNRevision.WORKING);
      url = new RepositoryUrl(info.getURL(), info.getRepositoryRootURL());
      // The root is expressed as a RepositoryUrl relative to itself, that is, with the root as
      // both the URL and its root.
      repository = new RepositoryRoot(new RepositoryUrl(info.getRepositoryRootURL(), info.getRepositoryRootURL()));
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
    finally {
      // The client is disposed after both success and failure.
      client.dispose();
    }
  }

  public WcFile getWcFile() {
    return wcFile;
  }

  public RepositoryUrl getUrl() {
    return url;
  }

  public String getName() {
    // The name is that of the local directory, not of the repository path.
    return wcFile.getFile().getName();
  }

  public RepositoryRoot getRepositoryInfo() {
    return repository;
  }
}
