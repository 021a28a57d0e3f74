package talvatra;

/**
 * Creates a fresh ExportBackupSettings for registerSettings.
 */
final class ExportBackupSettingsCreator implements SettingsFactory {
  public Settings create() {
    return new ExportBackupSettings();
  }
}
