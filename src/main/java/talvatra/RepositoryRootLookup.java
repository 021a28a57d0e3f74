package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

/** Finds the repository root of URLs, asking the repository for URLs typed by the user. */
public final class RepositoryRootLookup {
  private final SvnContext context;

  RepositoryRootLookup(@NotNull SvnContext context) {
    this.context = context;
  }

  public RepositoryRoot findRoot(@NotNull RepositoryUrl url) {
    return new RepositoryRoot(new RepositoryUrl(url.getRootSvnUrl(), url.getRootSvnUrl()));
  }

  /** The URL with its root; a URL that is not in a reachable repository fails. */
  public RepositoryUrl open(@NotNull String text) {
    try {
      final SVNURL url = SVNURL.parseURIEncoded(text.trim());
      final SVNRepository repository = context.openRepository(new RepositoryUrl(url, url), true);
      try {
        return new RepositoryUrl(url, repository.getRepositoryRoot(true));
      }
      finally {
        repository.closeSession();
      }
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
  }
}
