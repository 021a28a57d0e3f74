/*
 * Steps through a list of WcFile entries in order. Each nextEntry call puts the entry's display
 * path into the status pattern and reports progress to the monitor.
 */
package talvatra;

import java.text.MessageFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Walks working-copy files, naming each on the status line (pattern {0}) and counting progress. */
public final class ProgressIterator {
  private final List entries;
  private final ProgressMonitor monitor;
  private final String pattern;
  private int index;

  ProgressIterator(@NotNull List entries, @NotNull ProgressMonitor monitor, @NotNull String pattern) {
    this.entries = entries;
    this.monitor = monitor;
    this.pattern = pattern;
  }

  public boolean hasNext() {
    return index < entries.size();
  }

  public WcFile nextEntry() {
    final WcFile entry = (WcFile) entries.get(index);
    monitor.setStatus(MessageFormat.format(pattern, entry.getDisplayPath()));
    // Progress is reported before the index rises: the third of five entries reports 2 of 5, and
    // the last reports 4 of 5, never 5.
    monitor.setProgress(index++, entries.size());
    return entry;
  }
}
