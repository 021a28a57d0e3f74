/*
 * Creates empty ProjectUiSettings instances for the type registry.
 */
package talvatra;

final class ProjectUiSettingsFactory implements PersistableFactory {
  public Persistable create() {
    return new ProjectUiSettings();
  }
}
