package talvatra;

/** The "User Interface" page of the settings dialog. */
final class UiSettingsPage extends EmptySettingsPage {
  UiSettingsPage() {
    super("User Interface");
  }
}
