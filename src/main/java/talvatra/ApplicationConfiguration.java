package talvatra;

import org.jetbrains.annotations.NotNull;

/** The application's settings: the root object of the settings file. */
public final class ApplicationConfiguration implements ApplicationPreferences, Persistable {
  private Project project;
  private KeyStrokeMapping keyStrokes;
  private CommitSettings commitSettings;
  private CompareSettings compareSettings;
  private StartupSettings startupSettings;
  private OpenProjectSettings openProjectSettings;
  private ExportBackupSettings exportBackupSettings;
  private MacUpdatePluginSettings macUpdatePluginSettings;
  private UpdateCheckSettings updateCheckSettings;
  /** Comma-separated binary file extensions of old files; only read, see WorkingCopySettings. */
  private String binaryFileExtensions;

  public ProjectSettings createDefaultProjectSettings() {
    return new ProjectSettings(null);
  }

  /** The open working copy's project; null when none is open. */
  public Project getProject() {
    return project;
  }

  public void setProject(Project project) {
    this.project = project;
  }

  public KeyStrokeMapping getKeyStrokes() {
    return keyStrokes != null ? keyStrokes : (keyStrokes = new KeyStrokeMapping());
  }

  public CommitSettings getCommitSettings() {
    return commitSettings != null ? commitSettings : (commitSettings = new CommitSettings());
  }

  public CompareSettings getCompareSettings() {
    return compareSettings != null ? compareSettings : (compareSettings = new CompareSettings());
  }

  public StartupSettings getStartupSettings() {
    return startupSettings != null ? startupSettings : (startupSettings = new StartupSettings());
  }

  public OpenProjectSettings getOpenProjectSettings() {
    return openProjectSettings != null ? openProjectSettings : (openProjectSettings = new OpenProjectSettings());
  }

  public ExportBackupSettings getExportBackupSettings() {
    return exportBackupSettings != null ? exportBackupSettings : (exportBackupSettings = new ExportBackupSettings());
  }

  public MacUpdatePluginSettings getMacUpdatePluginSettings() {
    return macUpdatePluginSettings != null ? macUpdatePluginSettings : (macUpdatePluginSettings = new MacUpdatePluginSettings());
  }

  public String getBinaryFileExtensions() {
    return binaryFileExtensions;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeObject("project", project);
    writer.writeObject("keyStrokes", keyStrokes);
    writer.writeObject("commit", commitSettings);
    writer.writeObject("compare", compareSettings);
    writer.writeObject("startup", startupSettings);
    writer.writeObject("openProject", openProjectSettings);
    writer.writeObject("exportBackup", exportBackupSettings);
    writer.writeObject("macUpdatePlugin", macUpdatePluginSettings);
    writer.writeObject("updateCheck", updateCheckSettings);
  }

  public void load(@NotNull ConfigReader reader) {
    binaryFileExtensions = reader.readString("binaryFileExtensions", null);
    project = (Project) reader.readObject("project", project);
    keyStrokes = (KeyStrokeMapping) reader.readObject("keyStrokes", keyStrokes);
    commitSettings = (CommitSettings) reader.readObject("commit", commitSettings);
    compareSettings = (CompareSettings) reader.readObject("compare", compareSettings);
    startupSettings = (StartupSettings) reader.readObject("startup", startupSettings);
    openProjectSettings = (OpenProjectSettings) reader.readObject("openProject", openProjectSettings);
    exportBackupSettings = (ExportBackupSettings) reader.readObject("exportBackup", exportBackupSettings);
    macUpdatePluginSettings = (MacUpdatePluginSettings) reader.readObject("macUpdatePlugin", macUpdatePluginSettings);
    updateCheckSettings = (UpdateCheckSettings) reader.readObject("updateCheck", updateCheckSettings);
  }

  public UpdateCheckSettings getUpdateCheckSettings() {
    return updateCheckSettings != null ? updateCheckSettings : (updateCheckSettings = new UpdateCheckSettings());
  }
}
