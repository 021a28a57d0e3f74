package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

final class PathFormatting {
  /** The absolute path as the user sees it on this system. */
  static String toDisplayString(@NotNull File file) {
    return file.getAbsolutePath();
  }
}
