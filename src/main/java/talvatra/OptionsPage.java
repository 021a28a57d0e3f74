package talvatra;

/** A page that edits the open working copy's settings. */
public interface OptionsPage extends SettingsPage {
  void loadSettings(WorkingCopySettings settings);

  void saveSettings(WorkingCopySettings settings) throws ValidationException;
}
