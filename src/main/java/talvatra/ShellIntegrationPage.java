/*
 * Settings page for shell integration, filled from and saved to plugin and repository settings.
 */
package talvatra;

public interface ShellIntegrationPage extends SettingsPage {

	void applySettings(MacUpdatePluginSettings pluginSettings, RepositorySettings repositorySettings, RefreshSettings statusSettings);

	void saveSettings(MacUpdatePluginSettings pluginSettings, RepositorySettings repositorySettings);
}
