/*
 * Maps each verified location string to its repository root string in insertion order, persisted
 * as two parallel lists. createCopier gives a copier whose copy duplicates the map and whose apply
 * replaces the original's entries with those of the copy.
 */
package talvatra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** The repository root found for each verified profile location. */
public final class ProfileCache implements Persistable {
  private final Map<String, String> roots = new LinkedHashMap<>();

  static EditableCopy.Copier createCopier() {
    return new EditableCopy.Copier() {
      public Object copy(Object original) {
        final ProfileCache copy = new ProfileCache();
        copy.roots.putAll(((ProfileCache) original).roots);
        return copy;
      }

      public void apply(Object copy, Object original) {
        ((ProfileCache) original).roots.clear();
        ((ProfileCache) original).roots.putAll(((ProfileCache) copy).roots);
      }
    };
  }

  /** The root found for the location, or null when it was never verified. */
  String getRoot(String location) {
    return roots.get(location);
  }

  void setRoot(@NotNull String location, @NotNull String root) {
    roots.put(location, root);
  }

  public void save(@NotNull ConfigWriter writer) {
    // Both lists come from the same LinkedHashMap, so position i in roots belongs to position i in
    // locations.
    writer.writeList("locations", new ArrayList<>(roots.keySet()));
    writer.writeList("roots", new ArrayList<>(roots.values()));
  }

  public void load(@NotNull ConfigReader reader) {
    final List locations = new ArrayList();
    final List values = new ArrayList();
    reader.readList("locations", locations);
    reader.readList("roots", values);
    // Pairs the lists by index and stops at the shorter one, so extra entries on either side are
    // dropped. Entries add to the map without clearing it.
    for (int i = 0; i < locations.size() && i < values.size(); i++) {
      roots.put((String) locations.get(i), (String) values.get(i));
    }
  }
}
