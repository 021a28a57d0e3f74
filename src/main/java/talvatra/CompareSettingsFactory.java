/*
 * Creates a new CompareSettings on each call, for the registry built in CompareSettings.create.
 */
package talvatra;

final class CompareSettingsFactory
        implements PersistableFactory {

    public Persistable create () {
        return new CompareSettings();
    }
}
