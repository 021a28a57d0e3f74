package talvatra;

/**
 * Creates a fresh ExportBackupSettings for the settings registry.
 */
final class ExportBackupSettingsFactory implements SettingsFactory {
  public Settings create() {
    return new ExportBackupSettings();
  }
}
