/*
 * Exports the files collected by the base exporter into one zip archive. It walks them through a
 * FileIterator that reports to the monitor and checks for cancellation before each file.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;

/** Writes the collected files into a zip file, named by their paths relative to the root. */
final class ZipExporter extends AbstractExporter {
  private final File zipFile;

  ZipExporter(File root, @NotNull File zipFile, boolean includeIgnoredFiles, boolean includeIgnoredDirectories) {
    super(root, includeIgnoredFiles, includeIgnoredDirectories);
    this.zipFile = zipFile;
  }

  @Override
  public void export(ProgressMonitor monitor, OperationContext context) throws IOException {
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
      final Iterator iterator = new FileIterator(getCollectedFiles(), monitor);
      while (iterator.hasNext()) {
        final File entry = (File) iterator.next();
        CancelledException.check(context);
        final String relativePath = toRelativePath(entry);
        // Entries without a relative path are skipped, as is the archive being written when it
        // lies under the exported root.
        if (relativePath == null || entry.equals(zipFile)) {
          continue;
        }
        // Zip names use '/' and no leading slash; for example \sub\a.txt on Windows becomes
        // sub/a.txt.
        final String name = relativePath.replace(File.separatorChar, '/').replaceFirst("^/", "");
        if (entry.isDirectory()) {
          // The root itself yields an empty name and gets no entry; other directories are stored
          // as name/ entries so that empty ones survive.
          if (!name.isEmpty()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
          }
        }
        else if (entry.isFile()) {
          final ZipEntry zipEntry = new ZipEntry(name);
          zipEntry.setTime(entry.lastModified());
          out.putNextEntry(zipEntry);
          copyFile(entry, out);
          out.closeEntry();
        }
      }
    }
  }
}
