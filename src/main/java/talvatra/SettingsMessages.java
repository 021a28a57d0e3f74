/*
 * Holds the fixed English titles of the settings dialog and two of its sections.
 */
package talvatra;

/** Texts of the settings dialog. */
final class SettingsMessages {
  static String getDialogTitle() { return "Settings"; }
  static String getActionsGroupTitle() { return "Actions"; }
  static String getShellIntegrationTitle() { return "Shell Integration"; }
}
