package talvatra;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;

/** File type checks. */
final class FileChecks {
  /** Whether the path is a regular file; a symbolic link counts only when followed. */
  static boolean isFile(File file, boolean followLinks) {
    return followLinks ? Files.isRegularFile(file.toPath()) : Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS);
  }
}
