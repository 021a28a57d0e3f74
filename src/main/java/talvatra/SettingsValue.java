package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/** The menu settings of a settings store, edited as a copy (or the initial ones if none are stored) until store(). */
final class SettingsValue {
  private final SettingsStore store;
  private final MenuSettings initial;
  private MenuSettings value;

  SettingsValue(@NotNull SettingsStore store, @NotNull MenuSettings initial) {
    this.store = store;
    this.initial = initial;
  }

  MenuSettings getValue() {
    if (value == null) {
      final MenuSettings stored = store.getConfiguration().getMenuSettings();
      value = stored != null ? stored.copy() : initial;
    }
    return value;
  }

  /** Puts the value into the configuration and saves the settings file. */
  void store() {
    store.getConfiguration().setMenuSettings(getValue());
    try {
      store.save();
    }
    catch (IOException e) {
      throw new ConfigException("The settings could not be saved: " + e.getMessage());
    }
  }
}
