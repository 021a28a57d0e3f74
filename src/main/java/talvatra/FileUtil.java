package talvatra;

import java.io.File;

public final class FileUtil {
  /** The directory itself or its nearest existing ancestor; null for null. */
  public static File findExistingDirectory(File directory) {
    File dir = directory == null ? null : directory.getAbsoluteFile();
    while (dir != null && !dir.isDirectory()) {
      dir = dir.getParentFile();
    }
    return dir;
  }
}
