package talvatra;

final class ProjectUiSettingsFactory implements SettingsFactory {
  /**
   * Returns an instance with both fields unset; its getters create them on demand.
   */
  public PersistentSettings create() {
    return new ProjectUiSettings();
  }
}
