/*
 * Holds every section of the application's settings and writes and reads them as one persisted
 * object. Most sections are created on first access by their getter and then kept, so callers that
 * fetch a section share one instance and later saves include it. save writes each section under a
 * fixed key, and load reads the same keys, passing each field's current value as the default so
 * that a key absent from the file leaves the field as it was. takeFrom moves the editable sections
 * over from a second instance.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** The application's settings: the root object of the settings file. */
public final class ApplicationConfiguration implements ApplicationPreferences, Persistable, SettingsHolder {
  /**
   * Not created lazily: it stays null until setProject or load gives it a value, and save writes
   * it as it is.
   */
  private Project project;
  private KeyStrokeMapping keyStrokes;
  private CommitSettings commitSettings;
  private CompareSettings compareSettings;
  private StartupSettings startupSettings;
  private OpenProjectSettings openProjectSettings;
  private ExportBackupSettings exportBackupSettings;
  private MacUpdatePluginSettings macUpdatePluginSettings;
  private ProfileStore profileStore;
  private UpdateCheckSettings updateCheckSettings;
  /** Comma-separated binary file extensions of old files; only read, see WorkingCopySettings. */
  private String binaryFileExtensions;

  /**
   * Builds fresh project settings with a null argument on each call; it draws on none of the
   * sections held here.
   */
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

  /**
   * Creates the mapping on the first call and keeps it, so later calls return the same object and
   * save writes it from then on. The other getters of this form work the same way.
   */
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

  /**
   * Writes the raw fields, not the getters, so a section that was never requested and never loaded
   * reaches the writer as null rather than as a default instance. Each key here must match the one
   * load reads, or the section will not come back.
   */
  public void save(@NotNull ConfigWriter writer) {
    writer.writeObject("project", project);
    writer.writeObject("keyStrokes", keyStrokes);
    writer.writeObject("commit", commitSettings);
    writer.writeObject("compare", compareSettings);
    writer.writeObject("startup", startupSettings);
    writer.writeObject("openProject", openProjectSettings);
    writer.writeObject("exportBackup", exportBackupSettings);
    writer.writeObject("macUpdatePlugin", macUpdatePluginSettings);
    writer.writeObject("menus", menuSettings);
    writer.writeObject("controlPanel", controlPanel);
    writer.writeObject("updateCheck", updateCheckSettings);
    writer.writeObject("revisionGraph", revisionGraphSettings);
    writer.writeObject("drives", driveSettings);
    writer.writeObject("plugins", pluginSettings);
    writer.writeObject("profiles", profileStore);
  }

  public void load(@NotNull ConfigReader reader) {
    // Read with a null default, so a file without this key clears any earlier value. save writes
    // no key of this name.
    binaryFileExtensions = reader.readString("binaryFileExtensions", null);
    // Passing the current field as the default means that a file lacking this key keeps whatever
    // the field held, which may be null.
    project = (Project) reader.readObject("project", project);
    keyStrokes = (KeyStrokeMapping) reader.readObject("keyStrokes", keyStrokes);
    commitSettings = (CommitSettings) reader.readObject("commit", commitSettings);
    compareSettings = (CompareSettings) reader.readObject("compare", compareSettings);
    startupSettings = (StartupSettings) reader.readObject("startup", startupSettings);
    openProjectSettings = (OpenProjectSettings) reader.readObject("openProject", openProjectSettings);
    exportBackupSettings = (ExportBackupSettings) reader.readObject("exportBackup", exportBackupSettings);
    macUpdatePluginSettings = (MacUpdatePluginSettings) reader.readObject("macUpdatePlugin", macUpdatePluginSettings);
    menuSettings = (MenuSettings) reader.readObject("menus", menuSettings);
    controlPanel = (MenuStructure) reader.readObject("controlPanel", controlPanel);
    updateCheckSettings = (UpdateCheckSettings) reader.readObject("updateCheck", updateCheckSettings);
    revisionGraphSettings = (RevisionGraphPreferences) reader.readObject("revisionGraph", revisionGraphSettings);
    driveSettings = (DriveSettings) reader.readObject("drives", driveSettings);
    pluginSettings = (PluginSettings) reader.readObject("plugins", pluginSettings);
    profileStore = (ProfileStore) reader.readObject("profiles", profileStore);
  }

  /**
   * Both fields are persisted: save and load handle them under the keys menus and controlPanel.
   */
  private MenuSettings menuSettings;
  private MenuStructure controlPanel;

  /** The customized menus; null while the defaults apply. */
  MenuSettings getMenuSettings() {
    return menuSettings;
  }

  void setMenuSettings(MenuSettings menuSettings) {
    this.menuSettings = menuSettings;
  }

  public MenuStructure getControlPanel() {
    // Created on the first call with the title Control Panel. This differs from getMenuSettings,
    // which keeps null to mean that the default menus apply.
    return controlPanel != null ? controlPanel : (controlPanel = new MenuStructure("Control Panel"));
  }

  private RevisionGraphPreferences revisionGraphSettings;
  private DriveSettings driveSettings;
  private PluginSettings pluginSettings;
  // Sections that hold no fields and are not written.
  private final ConnectionSettings connectionSettings = new ConnectionSettings();
  private final AuthenticationSettings authenticationSettings = new AuthenticationSettings();
  private final UiSettings uiSettings = new UiSettings();
  private final AppearanceSettings appearanceSettings = new AppearanceSettings();
  private final RefreshSettings refreshSettings = new RefreshSettings();
  private final TextEditorSettings textEditorSettings = new TextEditorSettings();
  private final ConflictSolverSettings conflictSolverSettings = new ConflictSolverSettings();
  private final OpenSettings openSettings = new OpenSettings();
  private final TransactionSettings transactionSettings = new TransactionSettings();
  private final SpellCheckSettings spellCheckSettings = new SpellCheckSettings();
  private final UpdateState updateState = new UpdateState();
  private final ProxySettings proxySettings = new ProxySettings();

  /** The settings of the actions are kept at the top level. */
  public ApplicationConfiguration getActionSettings() { return this; }
  /**
   * These three getters, and getUpdateCheckSettings, create their section on the first call like
   * the getters above. The fixed sections returned below are created with this object and never
   * replaced.
   */
  public RevisionGraphPreferences getRevisionGraphSettings() { return revisionGraphSettings != null ? revisionGraphSettings : (revisionGraphSettings = new RevisionGraphPreferences()); }
  public DriveSettings getDriveSettings() { return driveSettings != null ? driveSettings : (driveSettings = new DriveSettings()); }
  public PluginSettings getPluginSettings() { return pluginSettings != null ? pluginSettings : (pluginSettings = new PluginSettings()); }
  public ConnectionSettings getConnectionSettings() { return connectionSettings; }
  public AuthenticationSettings getAuthenticationSettings() { return authenticationSettings; }
  public UiSettings getUiSettings() { return uiSettings; }
  public AppearanceSettings getAppearanceSettings() { return appearanceSettings; }
  public RefreshSettings getRefreshSettings() { return refreshSettings; }
  public TextEditorSettings getTextEditorSettings() { return textEditorSettings; }
  public ConflictSolverSettings getConflictSolverSettings() { return conflictSolverSettings; }
  public OpenSettings getOpenSettings() { return openSettings; }
  public TransactionSettings getTransactionSettings() { return transactionSettings; }
  public SpellCheckSettings getSpellCheckSettings() { return spellCheckSettings; }
  public UpdateCheckSettings getUpdateCheckSettings() { return updateCheckSettings != null ? updateCheckSettings : (updateCheckSettings = new UpdateCheckSettings()); }
  public UpdateState getUpdateState() { return updateState; }
  public ProxySettings getProxySettings() { return proxySettings; }

  /** Takes over the sections of a copy that the settings pages edit; the copy must not be used afterwards. */
  public void takeFrom(@NotNull ApplicationConfiguration copy) {
    // Assigns the copy's objects themselves, so afterwards both instances share them. A section
    // that is still null in the copy becomes null here, and its getter recreates it with defaults
    // on the next call. The project, key strokes, menus, control panel and profiles keep this
    // instance's values.
    commitSettings = copy.commitSettings;
    compareSettings = copy.compareSettings;
    startupSettings = copy.startupSettings;
    openProjectSettings = copy.openProjectSettings;
    macUpdatePluginSettings = copy.macUpdatePluginSettings;
    revisionGraphSettings = copy.revisionGraphSettings;
    driveSettings = copy.driveSettings;
    pluginSettings = copy.pluginSettings;
    updateCheckSettings = copy.updateCheckSettings;
  }

  /**
   * AuthenticationManager reads the profiles kept here and turns each one into a candidate for a
   * repository's SSL settings.
   */
  public ProfileStore getProfileStore() {
    return profileStore != null ? profileStore : (profileStore = new ProfileStore());
  }
}
