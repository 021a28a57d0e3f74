/*
 * Factory that returns a new ExportBackupSettings with default values on each call.
 */
package talvatra;

final class ExportBackupSettingsCreator implements PersistableFactory {
  public Persistable create() {
    return new ExportBackupSettings();
  }
}
