package talvatra;

/** The "Refresh" page of the settings dialog. */
final class RefreshSettingsPage extends EmptySettingsPage {
  RefreshSettingsPage(StoreWrapper store) {
    super("Refresh");
  }
}
