/*
 * Preference value holding a stretching flag: applyTo passes it to setStretching, and save and
 * load persist it under "stretching", with false as the default on load. toString shows "<-->"
 * when stretching and "|" otherwise.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class StretchingPreference implements PreferenceValue {
  private boolean stretching;

  public StretchingPreference(boolean flag) {
    this.stretching = flag;
  }

  private StretchingPreference() {
  }

  public void applyTo(PreferenceVisitor interfaceVisitor) {
    interfaceVisitor.setStretching(stretching);
  }

  public String toString() {
    return stretching ? "<-->" : "|";
  }

  public void save(@NotNull ConfigWriter configWriter) {
    configWriter.writeBoolean("stretching", stretching);
  }

  public void load(@NotNull ConfigReader configReader) throws ConfigException {
    stretching = configReader.readBoolean("stretching", false);
  }

  static Persistable create() {
    return new StretchingPreference();
  }
}
