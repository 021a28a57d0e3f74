package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

/** The kind of a repository node at HEAD. */
public record RemoteNodeInfo(SVNNodeKind kind) {
  /** The URL is looked up relative to the session's location, which must be the URL or lie above it. */
  public static RemoteNodeInfo fetch(@NotNull SVNRepository repository, @NotNull RepositoryUrl url) throws SVNException {
    final String path = url.toSvnUrl().getPath().substring(repository.getLocation().getPath().length()).replaceFirst("^/", "");
    return new RemoteNodeInfo(repository.checkPath(path, -1));
  }

  public boolean exists() {
    return kind != SVNNodeKind.NONE;
  }
}
