package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/** Connects to the profile's location; on success the root found goes to the cache and the callback runs (context, flag and store are not needed). */
final class ProfileVerification implements Runnable {
  private final Profile profile;
  private final SvnClient client;
  private final Runnable callback;
  private final ProfileCache cache;

  ProfileVerification(@NotNull Profile profile, @NotNull SvnClient client, @NotNull ShellProvider context, @NotNull Runnable callback, boolean silent, @NotNull ProfileStore store, @NotNull ProfileCache cache) {
    this.profile = profile;
    this.client = client;
    this.callback = callback;
    this.cache = cache;
  }

  public void run() {
    try {
      cache.setRoot(profile.getLocation(), client.getRepositoryRoot(profile.getLocation()).toString());
    }
    catch (SVNException e) {
      throw new ConfigException("Could not connect to " + profile.getLocation() + ":\n" + e.getErrorMessage().getFullMessage());
    }
    finally {
      client.dispose();
    }
    callback.run();
  }
}
