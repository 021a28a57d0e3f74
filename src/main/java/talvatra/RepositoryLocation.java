package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNURL;

/** The URL of a repository the program connects to. */
public final class RepositoryLocation {
  private final SVNURL url;

  public RepositoryLocation(@NotNull SVNURL url) {
    this.url = url;
  }

  public SVNURL getUrl() {
    return url;
  }

  /** Protocol, host and port: what a certificate or login is for. */
  public String getDisplayName() {
    return url.getProtocol() + "://" + url.getHost() + ":" + url.getPort();
  }
}
