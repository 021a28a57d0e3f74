package talvatra;

import java.io.File;
import java.net.URISyntaxException;

import org.jetbrains.annotations.NotNull;

/** Where the program is installed and where it keeps its settings. */
public final class AppInfo {
  private final File installationDirectory;
  private final File settingsDirectory;

  public AppInfo(@NotNull File installationDirectory, @NotNull File settingsDirectory) {
    this.installationDirectory = installationDirectory;
    this.settingsDirectory = settingsDirectory;
  }

  /** The directory of the program's classes or jar, and -Dtalvatra.settings (default ~/.talvatra). */
  public static AppInfo fromSystem() {
    File installation;
    try {
      installation = new File(AppInfo.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
    } catch (URISyntaxException e) {
      installation = new File(System.getProperty("user.dir"));
    }
    return new AppInfo(installation, new File(System.getProperty("talvatra.settings", SystemInfo.USER_HOME + File.separator + ".talvatra")));
  }

  public File getInstallationDirectory() {
    return installationDirectory;
  }

  public File getSettingsDirectory() {
    return settingsDirectory;
  }
}
