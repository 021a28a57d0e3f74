package talvatra;

/** The "Open" page of the settings dialog. */
final class OpenSettingsPage extends EmptySettingsPage {
  OpenSettingsPage() {
    super("Open");
  }
}
