package talvatra;

import org.jetbrains.annotations.NotNull;

/** An object that writes itself to and reads itself from a settings element. */
public interface Persistable {
  void save(@NotNull ConfigWriter writer);

  void load(@NotNull ConfigReader reader);

  /** Lets the visitor read or write this object. */
  default void accept(@NotNull ObjectVisitor visitor) {
    visitor.visit(this);
  }
}
