/*
 * Base for exporters. collectFrom gathers files from a selection into one list, honoring the two
 * include-ignored flags. A subclass's export then walks that list, maps each entry to a path
 * relative to the root, and streams file content through one reusable buffer.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

abstract class AbstractExporter {
  private final boolean includeIgnoredFiles;
  private final boolean includeIgnoredDirectories;
  private final FileList collectedFiles;
  private final byte[] buffer;
  private final String rootPath;

  public abstract void export(ProgressMonitor monitor, OperationContext context) throws IOException;

  protected AbstractExporter(File root, boolean includeIgnoredFiles, boolean includeIgnoredDirectories) {
    collectedFiles = new FileList();
    buffer = new byte[32 * 1024];

    this.includeIgnoredFiles = includeIgnoredFiles;
    this.includeIgnoredDirectories = includeIgnoredDirectories;
    rootPath = FileUtils.normalizePath(root.getAbsolutePath());
  }

  /**
   * Returns the live list itself; repeated collectFrom calls append to it.
   */
  protected final Collection getCollectedFiles() {
    return collectedFiles;
  }

  public final void collectFrom(FileSelection selection) {
    collectedFiles.addAll(selection.collect(includeIgnoredFiles, includeIgnoredDirectories));
  }

  /**
   * Returns null for entries outside the root; otherwise the text after the root's length, e.g.
   * root "/work" (5 characters) and "/work/src/a.txt" give "/src/a.txt".
   */
  protected final String toRelativePath(File entry) {
    final String entryName = entry.getAbsolutePath();
    if (!new File(entryName).toPath().startsWith(rootPath)) {
      return null;
    }

    return entryName.substring(rootPath.length());
  }

  /**
   * The caller owns and closes out. The shared buffer means copies on one exporter must not run at
   * the same time.
   */
  protected final void copyFile(File entry, OutputStream out) throws IOException {
    final InputStream in = new FileInputStream(entry);
    try {
      int length = in.read(buffer);
      while (length > 0) {
        out.write(buffer, 0, length);
        length = in.read(buffer);
      }
    } finally {
      in.close();
    }
  }
}
