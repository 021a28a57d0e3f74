package talvatra;

import org.jetbrains.annotations.NotNull;

/** The comparison options shared by the file compare settings: whitespace and case. */
public abstract class BaseSettings implements Persistable {
  private boolean ignoreWhitespace;
  private boolean ignoreCase;

  /** Registers the types of the base's stored objects; its fields are all plain values, so none. */
  protected static void registerTypes(TypeRegistry registry) {
  }

  public boolean getIgnoreWhitespace() {
    return ignoreWhitespace;
  }

  public void setIgnoreWhitespace(boolean ignoreWhitespace) {
    this.ignoreWhitespace = ignoreWhitespace;
  }

  public boolean getIgnoreCase() {
    return ignoreCase;
  }

  public void setIgnoreCase(boolean ignoreCase) {
    this.ignoreCase = ignoreCase;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeBoolean("ignoreWhitespace", ignoreWhitespace);
    writer.writeBoolean("ignoreCase", ignoreCase);
  }

  public void load(@NotNull ConfigReader reader) {
    ignoreWhitespace = reader.readBoolean("ignoreWhitespace", ignoreWhitespace);
    ignoreCase = reader.readBoolean("ignoreCase", ignoreCase);
  }
}
