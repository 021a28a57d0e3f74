/*
 * Supplies a new, empty revision-graph preferences model each time one is requested.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class RevisionGraphModelFactory implements PreferencesFactory
  {
    @NotNull
    public PreferencesModel create()
    {
      return new RevisionGraphPreferences();
    }
  }
