package talvatra;

import org.jetbrains.annotations.NotNull;

/** Makes a new PreferencesModel. */
public interface PreferencesFactory {
  @NotNull
  PreferencesModel create();
}
