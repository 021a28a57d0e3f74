package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtil {
  /** The directory itself or its nearest existing ancestor; null for null. */
  public static File findExistingDirectory(File directory) {
    File dir = directory == null ? null : directory.getAbsoluteFile();
    while (dir != null && !dir.isDirectory()) {
      dir = dir.getParentFile();
    }
    return dir;
  }

  /** Deletes the file if it exists. */
  public static void delete(File file) throws IOException {
    Files.deleteIfExists(file.toPath());
  }

  public static void rename(File source, File target) throws IOException {
    Files.move(source.toPath(), target.toPath());
  }
}
