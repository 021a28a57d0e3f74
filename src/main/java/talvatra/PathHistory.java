package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The latest compared path pairs, newest first. */
public final class PathHistory {
  private static final int SIZE = 10;
  private final List<PathHistoryEntry> entries = new ArrayList<>();

  public List<PathHistoryEntry> getEntries() {
    return entries;
  }

  /** An entry already there moves to the front. */
  public void add(@NotNull PathHistoryEntry entry) {
    entries.remove(entry);
    entries.add(0, entry);
    if (entries.size() > SIZE) {
      entries.remove(SIZE);
    }
  }
}
