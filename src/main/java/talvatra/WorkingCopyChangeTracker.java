package talvatra;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** Collects the working-copy files an SVN operation changed, so the views can refresh them. */
public final class WorkingCopyChangeTracker {
  private final Set<File> changed = new LinkedHashSet<>();

  public synchronized void markChanged(File file) {
    changed.add(file);
  }

  public synchronized Set<File> getChangedFiles() {
    return new LinkedHashSet<>(changed);
  }
}
