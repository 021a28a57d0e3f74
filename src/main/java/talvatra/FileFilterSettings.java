package talvatra;

import org.jetbrains.annotations.NotNull;

/** The file table's filter of a project; nothing sets it, so it stores nothing. */
public final class FileFilterSettings implements Persistable {
  public void save(@NotNull ConfigWriter writer) {
  }

  public void load(@NotNull ConfigReader reader) {
  }
}
