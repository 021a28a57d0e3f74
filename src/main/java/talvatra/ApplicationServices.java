package talvatra;

import org.jetbrains.annotations.NotNull;

/** What the program offers its dialogs: the settings store, the actions and whether there are change sets. */
final class ApplicationServices {
  private final SettingsStore settingsStore;
  private final ActionRegistry registry;
  private final boolean changeSets;

  ApplicationServices(@NotNull SettingsStore settingsStore, @NotNull ActionRegistry registry, boolean changeSets) {
    this.settingsStore = settingsStore;
    this.registry = registry;
    this.changeSets = changeSets;
  }

  SettingsStore getSettingsStore() {
    return settingsStore;
  }

  ActionRegistry getRegistry() {
    return registry;
  }

  boolean supportsChangeSets() {
    return changeSets;
  }
}
