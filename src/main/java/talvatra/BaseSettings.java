package talvatra;

import org.jetbrains.annotations.NotNull;

/** The base of the compare settings; it stores nothing of its own. */
public abstract class BaseSettings implements Persistable {
  /** Registers the types of the base's stored objects; it has none. */
  protected static void registerTypes(TypeRegistry registry) {
  }

  public void save(@NotNull ConfigWriter writer) {
  }

  public void load(@NotNull ConfigReader reader) {
  }
}
