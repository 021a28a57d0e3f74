package talvatra;

/**
 * Settings factory that creates a new ExportDialogFactoryHelper on every call.
 */
final class ExportDialogFactoryHelperFactory implements SettingsFactory {
  public Settings create() {
    return new ExportDialogFactoryHelper();
  }
}
