/*
 * Gives access to the application's settings groups, session manager, store and window context,
 * plus reload, dispose and flush. SettingsDialog reads these to build and fill its pages, and
 * SettingsDialogListener calls reload after the dialog is confirmed.
 */
package talvatra;

import java.io.IOException;

public interface SettingsContext
{
  ApplicationConfiguration getCurrentSettings();

  EditorSettings getEditorSettings();

  PageState getPageState();

  void reload();

  void dispose();

  CacheSettings getCacheSettings();

  ApplicationPreferences getPreferences();

  SessionManager getSessionManager();

  RepositorySettings getRepositorySettings();

  ChangeSetSettings getChangeSetSettings();

  SettingsStore getStore();

  SettingsBundle getSettingsBundle();

  PluginOptions getOptions();

  ShellProvider getWindowContext();

  LogSettings getLogSettings();

  BrowserSettings getBrowserSettings();

  TimeSource getTimeSource();

  void flush() throws IOException;

  StyleSettings getStyleSettings();
}
