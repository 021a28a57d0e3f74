package talvatra;

/**
 * Creates the empty CompareSettings instances registered in CompareSettings.create.
 */
final class CompareSettingsFactory
        implements SettingsFactory {

    public PersistentSettings create () {
        return new CompareSettings();
    }
}
