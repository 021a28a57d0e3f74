package talvatra;

/** The built-in text editors' page of the settings dialog. */
final class TextEditorSettingsPage extends EmptySettingsPage {
  TextEditorSettingsPage(String title, ShellProvider parent) {
    super(title);
  }
}
