package talvatra;

import java.io.IOException;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/** A part of the stored settings, found by its descriptor; save() writes the settings file. */
final class SettingsHandle {
  private final SettingsStore store;
  private final Function<ApplicationConfiguration, Object> descriptor;

  SettingsHandle(@NotNull SettingsStore store, @NotNull Function<ApplicationConfiguration, Object> descriptor) {
    this.store = store;
    this.descriptor = descriptor;
  }

  Object get() {
    return descriptor.apply(store.getConfiguration());
  }

  void save() {
    try {
      store.save();
    }
    catch (IOException e) {
      throw new ConfigException("The settings could not be saved: " + e.getMessage());
    }
  }
}
