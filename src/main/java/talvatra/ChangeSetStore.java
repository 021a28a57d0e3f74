package talvatra;

import org.jetbrains.annotations.NotNull;

/** A project's change sets; nothing creates one, so it stores nothing. */
public final class ChangeSetStore implements Persistable {
  public void save(@NotNull ConfigWriter writer) {
  }

  public void load(@NotNull ConfigReader reader) {
  }
}
