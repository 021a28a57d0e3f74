package talvatra;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Reads and writes the values stored as strings: ConfigEnum constants and files. */
public final class ConfigUtils {
  /** The program's one resolver of the variables in the paths that the settings store. */
  public static final PathResolver PATHS = new SettingsPathResolver(AppInfo.fromSystem());

  public static void writeEnum(@NotNull ConfigWriter writer, String key, ConfigEnum value) {
    writer.writeString(key, value != null ? value.getConfigName() : null);
  }

  /** The constant of all whose config name is stored, def when absent; an unknown name fails. */
  public static ConfigEnum readEnum(@NotNull ConfigReader reader, String key, ConfigEnum def, List all) {
    final String name = reader.readString(key, null);
    if (name == null) {
      return def;
    }
    for (Object value : all) {
      if (((ConfigEnum) value).getConfigName().equals(name)) {
        return (ConfigEnum) value;
      }
    }
    throw new DataException("Unknown value '" + name + "' of " + key);
  }

  public static void writeFile(@NotNull ConfigWriter writer, String key, File file) {
    writer.writeString(key, file != null ? PATHS.toVariablePath(file) : null);
  }

  public static File readFile(@NotNull ConfigReader reader, String key, File def) {
    final String path = reader.readString(key, null);
    return path != null ? PATHS.resolve(path) : def;
  }
}
