package talvatra;

/** The settings a PreferencesPage edits. */
public interface PreferencesModel {
}
