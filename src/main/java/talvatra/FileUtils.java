package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/** File helpers of the export. */
final class FileUtils {
  /** The absolute, normalized path without a trailing separator. */
  static String normalizePath(@NotNull String path) {
    final String normalized = new File(path).toPath().toAbsolutePath().normalize().toString();
    return normalized.length() > 1 && normalized.endsWith(File.separator) ? normalized.substring(0, normalized.length() - 1) : normalized;
  }

  /** Deletes everything inside the directory; false if something could not be deleted. */
  static boolean wipeDirectory(@NotNull File directory) {
    final File[] children = directory.listFiles();
    boolean wiped = children != null;
    for (File child : children != null ? children : new File[0]) {
      if (child.isDirectory() && !java.nio.file.Files.isSymbolicLink(child.toPath())) {
        wiped &= wipeDirectory(child);
      }
      wiped &= child.delete();
    }
    return wiped;
  }

  /** A new directory of the name inside a new temporary directory named with the prefix and suffix. */
  static File createTempDirectory(String prefix, String suffix, String name) throws java.io.IOException {
    final File directory = new File(java.nio.file.Files.createTempDirectory(prefix).toFile(), name + suffix);
    if (!directory.mkdir()) {
      throw new java.io.IOException("Cannot create " + directory);
    }
    return directory;
  }
}
