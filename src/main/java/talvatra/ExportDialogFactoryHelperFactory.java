package talvatra;

/**
 * Settings factory that creates new export dialog settings on every call.
 */
final class ExportDialogFactoryHelperFactory implements PersistableFactory {
  public Persistable create() {
    return new ExportBackupSettings();
  }
}
