package talvatra;

import org.jetbrains.annotations.NotNull;

/** The "Update Check" page of the settings dialog. */
final class UpdateCheckSettingsPage extends EmptySettingsPage {
  private UpdateCheckSettings settings;

  UpdateCheckSettingsPage(String product, boolean showCheckNow) {
    super("Update Check");
  }

  @Override
  void loadFrom(Object... sections) {
    settings = (UpdateCheckSettings) sections[0];
  }

  /** Asks the update server named in the dialog's copy of the settings; the checker reports a failure itself. */
  void checkForUpdates(@NotNull ConnectionContext connection, @NotNull UpdateCheckCallback callback) {
    UpdateChecker.check(settings, connection.parent());
  }
}
