package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/** What the settings dialog works on in the main window: its settings, store and plug-in pages. */
final class MainSettingsContext implements SettingsContext, SessionManager {
  private final Main main;
  private final PluginOptions options;
  private final EditorSettings editorSettings = new EditorSettings();
  private final PageState pageState = new PageState();
  private final CacheSettings cacheSettings = new CacheSettings();
  private final ChangeSetSettings changeSetSettings = ChangeSetSettings.create();
  private final SettingsBundle settingsBundle = new SettingsBundle();
  private final LogSettings logSettings = new LogSettings();
  private final BrowserSettings browserSettings = new BrowserSettings();
  private final StyleSettings styleSettings = new StyleSettings();

  MainSettingsContext(@NotNull Main main, @NotNull PluginOptions options) {
    this.main = main;
    this.options = options;
  }

  public ApplicationConfiguration getCurrentSettings() { return main.settings.getConfiguration(); }
  public EditorSettings getEditorSettings() { return editorSettings; }
  public PageState getPageState() { return pageState; }
  public CacheSettings getCacheSettings() { return cacheSettings; }
  public ApplicationPreferences getPreferences() { return main.settings.getConfiguration(); }
  public SessionManager getSessionManager() { return this; }
  public RepositorySettings getRepositorySettings() { return RepositorySettings.createFor(main.settings.getConfiguration()); }
  public ChangeSetSettings getChangeSetSettings() { return changeSetSettings; }
  public SettingsStore getStore() { return main.settings; }
  public SettingsBundle getSettingsBundle() { return settingsBundle; }
  public PluginOptions getOptions() { return options; }
  public ShellProvider getWindowContext() { return main; }
  public LogSettings getLogSettings() { return logSettings; }
  public BrowserSettings getBrowserSettings() { return browserSettings; }
  public TimeSource getTimeSource() { return System::currentTimeMillis; }
  public StyleSettings getStyleSettings() { return styleSettings; }

  /** The taken settings are saved, and the menus rebuilt from them. */
  public void reload() {
    main.saveSettings();
    main.buildMenuBar();
  }

  public void flush() throws IOException {
    main.settings.save();
  }

  /** The context holds nothing that needs releasing. */
  public void dispose() {
  }

  /** The main window keeps no session state that the dialog could disturb. */
  public void prepare() {
  }

  /** The open working copy is shown again under the new settings. */
  public void restore(@NotNull ShellProvider windowContext, @NotNull ShellProvider owner) {
    if (main.workingCopy != null) {
      main.refresh();
    }
  }
}
