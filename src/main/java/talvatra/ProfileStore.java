/*
 * Holds the profile list and the cache of repository roots found for profile locations, and
 * persists both. forWorkingCopy asks SVNKit for the working copy's repository root. It then
 * returns the first stored profile whose location equals that root, or whose location the cache
 * maps to it. If none matches, it creates, stores and returns a new profile for the root.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/** The stored repository profiles and the repository roots found for their locations. */
public final class ProfileStore implements Persistable {
  private final List profiles = new ArrayList();
  private ProfileCache cache = new ProfileCache();

  public List getProfiles() {
    return profiles;
  }

  public ProfileCache getCache() {
    return cache;
  }

  /** The profile of the working copy's repository: one whose location is (or was verified in) its root, else a new one. */
  public Profile forWorkingCopy(@NotNull File workingCopy) {
    final SVNClientManager client = SVNClientManager.newInstance(new ClientOptions(), AuthenticationManager.create());
    final String root;
    try {
      // Any SVN error becomes a ConfigException, and the finally block disposes of the client
      // whether or not the lookup succeeded.
      root = client.getWCClient().doInfo(workingCopy, SVNRevision.WORKING).getRepositoryRootURL().toString();
    }
    catch (SVNException e) {
      throw new ConfigException(e.getMessage());
    }
    finally {
      client.dispose();
    }
    for (Object each : profiles) {
      final Profile profile = (Profile) each;
      if (root.equals(profile.getLocation()) || root.equals(cache.getRoot(profile.getLocation()))) {
        return profile;
      }
    }
    // A root whose URL starts with "file:" gets a FileProfile; every other scheme gets a
    // RemoteProfile.
    final Profile profile = root.startsWith("file:") ? new FileProfile() : new RemoteProfile();
    profile.setLocation(root);
    profiles.add(profile);
    return profile;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeList("profiles", profiles);
    writer.writeObject("cache", cache);
  }

  public void load(@NotNull ConfigReader reader) {
    reader.readList("profiles", profiles);
    // The profiles are read into the existing list, while the cache field is replaced by the
    // object that is read.
    cache = (ProfileCache) reader.readObject("cache", cache);
  }
}
