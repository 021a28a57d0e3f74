package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The names of a project's change sets. */
public final class ChangeSetStore implements Persistable {
  private final List names = new ArrayList();

  /** The live list of names. */
  public List getNames() {
    return names;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeList("names", names);
  }

  public void load(@NotNull ConfigReader reader) {
    names.clear();
    reader.readList("names", names);
  }
}
