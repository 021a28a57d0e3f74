/*
 * Copies the collected files into a target directory, optionally wiping it first, and asks whether
 * to overwrite each existing target file. export walks the list with a cancellation check per
 * entry and hands each entry to copyEntry; a false result from copyEntry ends the export quietly.
 * A "Skip All" or "Overwrite All" answer is kept in overwriteAll and applies to every later
 * conflict of the same exporter.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class DirectoryExporter extends AbstractExporter {
  final ShellProvider parent;

  private final File targetDirectory;
  private final boolean wipeDirectory;

  /**
   * Null until the user picks an "all" answer; after that no further questions are asked.
   */
  private Boolean overwriteAll;

  public DirectoryExporter(File root, @NotNull File target, boolean wipeDirectory,
      boolean includeIgnoredFiles, boolean includeIgnoredDirectories, @NotNull ShellProvider parent) {
    super(root, includeIgnoredFiles, includeIgnoredDirectories);

    this.targetDirectory = target;
    this.parent = parent;
    this.wipeDirectory = wipeDirectory;
  }

  @Override
  public void export(ProgressMonitor monitor, OperationContext context) throws IOException {
    monitor.setProgress(0L, 1L);

    if (wipeDirectory) {
      if (targetDirectory.exists() && !FileUtils.wipeDirectory(targetDirectory)) {
        throw new IOException(ExportMessages.getWipeFailedMessage(targetDirectory));
      }

      monitor = ProgressMonitors.split(monitor, 1L, 10L, 10L);
      monitor.setProgress(0L, 1L);
    }

    final Iterator iterator = new FileIterator(getCollectedFiles(), monitor);
    while (iterator.hasNext()) {
      final File entry = (File)iterator.next();
      // Checked before each entry, so cancelling stops between files, not inside a copy.
      CancelledException.check(context);

      if (!copyEntry(entry)) {
        return;
      }
    }
  }

  /**
   * Returns false only when the overwrite question ends with a code not handled below, such as the
   * Cancel button's -1. Entries outside the root, and paths that are neither file nor directory,
   * are skipped with true.
   */
  private boolean copyEntry(File entry) throws IOException {
    final String relativePath = toRelativePath(entry);
    if (relativePath == null) {
      return true;
    }

    final File target = new File(targetDirectory, relativePath);

    if (entry.isDirectory()) {
      target.mkdirs();
    }
    else if (entry.isFile()) {
      if (target.exists()) {
        if (overwriteAll == null) {
          // codes of the buttons offered by OverwriteChoicePanel
          final int choice = new OverwriteQuestion(this, target).getChoice();
          // 4 skips this file, 20 skips it and every later conflict, 24 overwrites it and every
          // later one, and 8 overwrites just this file.
          switch (choice) {
            case 4:
                return true;
            case 20:
                overwriteAll = Boolean.FALSE;
                return true;
            case 24:
                overwriteAll = Boolean.TRUE;
              break;
            case 8:
              break;
            default:
                return false;
          }
        }
        else if (!overwriteAll) {
          return true;
        }
      }

      target.getParentFile().mkdirs();

      final OutputStream out = new FileOutputStream(target);
      try {
        copyFile(entry, out);
      }
      finally {
        out.close();
      }

      // Gives the copy the source's modification time.
      target.setLastModified(entry.lastModified());
    }

    return true;
  }
}
