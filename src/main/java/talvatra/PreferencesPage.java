package talvatra;

/** A settings page that edits a PreferencesModel. */
public interface PreferencesPage extends SettingsPage {
}
