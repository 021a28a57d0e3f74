package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/** The SSL settings a profile gives connections to its repository's server. */
public final class ProfileAuthentication {
  private final Profile profile;

  public ProfileAuthentication(@NotNull Profile profile) {
    this.profile = profile;
  }

  /** Null for profiles without SSL settings. */
  SslSettings getSslSettings() {
    return profile instanceof RemoteProfile remote ? remote.getSslSettings() : null;
  }

  /** Whether the URL is on the same server (protocol, host and port) as the profile's location. */
  boolean isFor(@NotNull SVNURL url) {
    try {
      final SVNURL location = SVNURL.parseURIEncoded(profile.getLocation());
      return location.getProtocol().equals(url.getProtocol()) && location.getHost().equalsIgnoreCase(url.getHost()) && location.getPort() == url.getPort();
    }
    catch (SVNException e) {
      return false;
    }
  }
}
