package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNClientManager;

/** An SVNKit client that authenticates through the program's authentication manager. */
public final class SvnClient {
  private final SVNClientManager manager;

  private SvnClient(SVNClientManager manager) {
    this.manager = manager;
  }

  /** The profile's authentication is already in the manager; a user name is not needed for certificates. */
  public static SvnClient create(@NotNull AuthenticationManager authentication, ProfileAuthentication profile, String userName, @NotNull ClientOptions options) {
    return new SvnClient(SVNClientManager.newInstance(options, authentication));
  }

  /** Connects to the location and gives the root of its repository. */
  public SVNURL getRepositoryRoot(@NotNull String location) throws SVNException {
    final SVNRepository repository = manager.createRepository(SVNURL.parseURIEncoded(location), true);
    try {
      return repository.getRepositoryRoot(true);
    }
    finally {
      repository.closeSession();
    }
  }

  public void dispose() {
    manager.dispose();
  }
}
