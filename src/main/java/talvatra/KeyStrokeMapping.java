/*
 * Keeps one key stroke per action and persists the table as a list of KeyStrokeEntry values. save
 * sorts that list by action name, so the written order does not depend on HashMap iteration; load
 * rebuilds the map from the list and drops every earlier pair. registerTypes ties both type names,
 * and their aliases, to factories that create empty objects for load to fill.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.SWTKeySupport;

public final class KeyStrokeMapping implements Persistable {
  public static void registerTypes(TypeRegistry registry) {
    registry.register("KeyStrokes", KeyStrokeMapping.class, new KeyStrokeMappingFactory());
    registry.register("KeyStroke", KeyStrokeEntry.class, new KeyStrokeFactory());

    // Older files name the two types by these aliases.
    registry.registerAlias("Accelerators", "KeyStrokes");
    registry.registerAlias("Accelerator", "KeyStroke");
  }

  /**
   * Keys are actions; values are key strokes and may be null, which getAccelerator reports as 0.
   */
  private final Map/*<MenuAction,KeyStroke>*/ entries = new HashMap();

  public Map getMappings() {
    // A read-only view of the live map, so it reflects later setMappings and load calls.
    return Collections.unmodifiableMap(entries);
  }

  /**
   * Copies the given pairs into this map, so later changes to the argument map are not seen here.
   */
  public void setMappings(Map mappings) {
    if (mappings == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    entries.clear();
    entries.putAll(mappings);
  }

  /** The SWT accelerator of the action's key stroke; 0 when it has none. */
  public int getAccelerator(MenuAction action) {
    final KeyStroke keyStroke = (KeyStroke) entries.get(action);
    return keyStroke != null ? SWTKeySupport.convertKeyStrokeToAccelerator(keyStroke) : 0;
  }

  public void save(ConfigWriter writer) {
    if (writer == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Sized to the map, since each pair becomes one entry.
    List/*<KeyStrokeEntry>*/ descriptors = new ArrayList(entries.size());

    for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry)it.next();
      descriptors.add(new KeyStrokeEntry((MenuAction)entry.getKey(), (KeyStroke)entry.getValue()));
    }

    Collections.sort(descriptors, new KeyStrokeComparator(this));
    writer.writeList("id-keystroke-mapping", descriptors);
  }

  public void load(ConfigReader reader) {
    if (reader == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    List/*<KeyStrokeEntry>*/ descriptors = new ArrayList();
    reader.readList("id-keystroke-mapping", descriptors);
    entries.clear();
    for (Iterator it = descriptors.iterator(); it.hasNext();) {
      KeyStrokeEntry entry = (KeyStrokeEntry)it.next();
      // If the list names one action twice, the later entry wins.
      entries.put(entry.getId(), entry.getKeyStroke());
    }
  }
}
