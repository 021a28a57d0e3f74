package talvatra;

/** The application-wide settings that new projects start from. */
public interface ApplicationPreferences {
  ProjectSettings createDefaultProjectSettings();
}
