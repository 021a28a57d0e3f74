package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/** A file or directory of a working copy, known with its root. */
public final class WcFile {
  private final File file;
  private final File root;

  WcFile(@NotNull File file, @NotNull File root) {
    this.file = file.getAbsoluteFile();
    this.root = root.getAbsoluteFile();
  }

  public File getFile() {
    return file;
  }

  public boolean isRoot() {
    return file.equals(root);
  }

  /** The path below the root with '/' separators; "." for the root. */
  public String getRelativePath() {
    final String path = root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    return path.isEmpty() ? "." : path;
  }

  public String getDisplayPath() {
    return getRelativePath();
  }

  /** The file itself when absolute, else its path relative to the root. */
  public File getLocation(boolean absolute) {
    return absolute ? file : new File(getRelativePath());
  }

  public WcFile getParent() {
    return isRoot() || file.getParentFile() == null ? null : new WcFile(file.getParentFile(), root);
  }

  public boolean equals(Object o) {
    return o instanceof WcFile && ((WcFile) o).file.equals(file);
  }

  public int hashCode() {
    return file.hashCode();
  }

  public String toString() {
    return getRelativePath();
  }
}
