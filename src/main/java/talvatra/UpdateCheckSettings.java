/*
 * Holds the update server URL and the auto-download flag, written and read under the keys url and
 * autoDownload.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** Where the update check asks for the newest version, and the update dialog's auto-download choice. */
public final class UpdateCheckSettings implements Persistable {
  static final String DEFAULT_URL = "http://127.0.0.1:8765/version";
  private String url = DEFAULT_URL;
  private boolean autoDownload = true;

  public String getUrl() {
    return url;
  }

  public void setUrl(@NotNull String url) {
    this.url = url;
  }

  public boolean isAutoDownload() {
    return autoDownload;
  }

  public void setAutoDownload(boolean autoDownload) {
    this.autoDownload = autoDownload;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeString("url", url);
    writer.writeBoolean("autoDownload", autoDownload);
  }

  public void load(@NotNull ConfigReader reader) {
    // The current value is passed along with each key, so on a fresh instance that is the default.
    url = reader.readString("url", url);
    autoDownload = reader.readBoolean("autoDownload", autoDownload);
  }
}
