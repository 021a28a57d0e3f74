package talvatra;

import org.jetbrains.annotations.NotNull;

/** A named constant of a fixed set; instances are compared by identity. */
public abstract class EnumValue {
  private final String name;

  protected EnumValue(@NotNull String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
