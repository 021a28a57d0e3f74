package talvatra;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** Collects the working-copy files an SVN operation changed, so the views can refresh them. */
public final class WorkingCopyChangeTracker {
  private final Set<File> changed = new LinkedHashSet<>();

  public synchronized void markChanged(File file) {
    changed.add(file);
  }

  public synchronized Set<File> getChangedFiles() {
    return new LinkedHashSet<>(changed);
  }

  private ChangeTrackerContext roots;
  private final Set<String> changedRoots = new LinkedHashSet<>();

  public WorkingCopyChangeTracker() {
  }

  /** A tracker that also tells which of the context's roots changed. */
  public WorkingCopyChangeTracker(ChangeTrackerContext roots) {
    this.roots = roots;
  }

  public void onEvent(org.tmatesoft.svn.core.wc.SVNEvent event, double progress) {
    if (event.getFile() != null) {
      markChanged(event.getFile());
    }
  }

  /** Forgets the changes seen so far. */
  public synchronized void flush() {
    changed.clear();
    changedRoots.clear();
  }

  /** Finds the repository URLs of the roots holding changed files. */
  public void collect(@NotNull SvnClient client, @NotNull SvnContext context, @NotNull ProgressMonitor monitor) {
    for (File root : roots.getRoots()) {
      if (getChangedFiles().stream().anyMatch(file -> file.toPath().startsWith(root.toPath()))) {
        monitor.setStatus(root.getPath());
        changedRoots.add(WcUrls.getUrl(context.getFile(root), context).toString());
      }
    }
  }

  public synchronized Set<String> getChangedRoots() {
    return new LinkedHashSet<>(changedRoots);
  }
}
