/*
 * Creates a fresh default ExportBackupSettings for the registry built by createSettingsRegistry.
 */
package talvatra;

final class ExportBackupSettingsFactory implements PersistableFactory {
  public Persistable create() {
    return new ExportBackupSettings();
  }
}
