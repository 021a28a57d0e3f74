package talvatra;

import org.jetbrains.annotations.NotNull;

/** Shows a repository location as the user types it. */
enum LocationFormatter {
  INSTANCE;

  String format(@NotNull RepositoryLocation location) {
    return location.getUrl().toDecodedString();
  }
}
