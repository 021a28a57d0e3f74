package talvatra;

import org.jetbrains.annotations.NotNull;

/** The "Update Check" page of the settings dialog. */
final class UpdateCheckSettingsPage extends EmptySettingsPage {
  UpdateCheckSettingsPage(String product, boolean showCheckNow) {
    super("Update Check");
  }

  /** No update server is known to the program, so the check fails. */
  void checkForUpdates(@NotNull ConnectionContext connection, @NotNull UpdateCheckCallback callback) {
    callback.onFailure(new ConfigException("No update server is known."));
  }
}
