package talvatra;

import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;

/** The options of the program's SVNKit clients: the user's Subversion configuration, read only. */
public final class ClientOptions extends DefaultSVNOptions {
  public ClientOptions() {
    super(null, true);
  }
}
