/*
 * Gives repository settings backed by an application configuration. createFor is the only way to
 * build one, and getDriveSettings asks the configuration on each call instead of keeping a copy.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** The settings of the local repositories, kept in the configuration. */
public final class RepositorySettings {
  private final ApplicationConfiguration configuration;

  private RepositorySettings(ApplicationConfiguration configuration) {
    this.configuration = configuration;
  }

  public static RepositorySettings createFor(@NotNull ApplicationConfiguration configuration) {
    return new RepositorySettings(configuration);
  }

  public DriveSettings getDriveSettings() {
    return configuration.getDriveSettings();
  }
}
