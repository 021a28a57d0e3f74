/*
 * Preference value holding one action id: applyTo passes the id to a visitor's setId, and save and
 * load persist it under the key "id". create uses the private constructor to make an empty
 * instance that load then fills.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class IdPreference implements PreferenceValue {
  private MenuAction id;

  public IdPreference(@NotNull MenuAction actionId) {
    id = actionId;
  }

  private IdPreference() {
  }

  public void applyTo(PreferenceVisitor interfaceVisitor) {
    interfaceVisitor.setId(id);
  }

  public String toString() {
    return id.toString();
  }

  public void save(@NotNull ConfigWriter configWriter) {
    id.save("id", configWriter);
  }

  public void load(@NotNull ConfigReader configReader) throws ConfigException {
    id = MenuAction.load("id", configReader);
  }

  static Persistable create() {
    return new IdPreference();
  }
}
