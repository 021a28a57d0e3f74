/*
 * Wraps an iterator so that each next first reports progress as the count of items handed out so
 * far against the collection's size, then returns the item.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/** Iterates the files, reporting each step on the progress monitor. */
final class FileIterator implements Iterator {
  private final Iterator files;
  private final ProgressMonitor monitor;
  private final long total;
  private long done;

  FileIterator(@NotNull Collection files, @NotNull ProgressMonitor monitor) {
    this.files = files.iterator();
    this.monitor = monitor;
    total = files.size();
  }

  public boolean hasNext() {
    return files.hasNext();
  }

  public Object next() {
    // The first call reports 0 of total; with 4 files, the last reports 3 of 4.
    monitor.setProgress(done++, total);
    return files.next();
  }
}
