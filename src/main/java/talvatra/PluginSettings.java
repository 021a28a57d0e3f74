/*
 * Keeps plug-in texts in a TreeMap, so saved entries come out sorted by key. They are persisted as
 * a list of key=value strings under values.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

import com.syntevo.openapi.talvatra.settings.SettingsProvider;

/** The plug-ins' settings: texts under keys, stored as "key=value" entries. */
public final class PluginSettings implements SettingsProvider, Persistable {
  private final Map<String, String> values = new TreeMap<>();

  public String get(String key, String defaultValue) {
    return values.getOrDefault(key, defaultValue);
  }

  public void put(String key, String value) {
    values.put(key, value);
  }

  public void save(@NotNull ConfigWriter writer) {
    final List<String> entries = new ArrayList<>();
    values.forEach((key, value) -> entries.add(key + "=" + value));
    writer.writeList("values", entries);
  }

  public void load(@NotNull ConfigReader reader) {
    final List<String> entries = new ArrayList<>();
    reader.readList("values", entries);
    for (String entry : entries) {
      // Splits at the first '=', so a value may contain '=' but a key may not. For example, a=b=c
      // loads key a with value b=c. Loaded entries add to the map without clearing it.
      values.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
    }
  }
}
