package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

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

  /** The directory's entries; empty when it does not exist or cannot be read. */
  public static List<File> listFiles(File directory) {
    final File[] files = directory.listFiles();
    return files == null ? List.of() : Arrays.asList(files);
  }

  public static void copy(InputStream in, OutputStream out) throws IOException {
    in.transferTo(out);
  }

  /** Copies the file's content over the target. */
  public static void copy(File source, File target) throws IOException {
    java.nio.file.Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }
}
