/*
 * Collects files for an export in two passes: an SVN status walk of the whole working copy gathers
 * the ignored paths, then a depth-first walk from each selected file, or from the root when none
 * is selected, adds each file before its children. The ignored set decides what the second pass
 * skips.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** The files chosen for an export: the selected ones (directories with their contents) or, with none selected, the whole working copy. */
public final class FileSelection {
  private final SvnContext context;
  private final Collection<File> selected;

  FileSelection(@NotNull SvnContext context, @NotNull Collection<File> selected) {
    this.context = context;
    this.selected = selected;
  }

  /** The files and directories to export, parents before children; SVN's administrative directory never, ignored ones only when asked. */
  public Collection collect(boolean includeIgnoredFiles, boolean includeIgnoredDirectories) {
    final Set<File> ignored = new HashSet<>();
    final SVNClientManager client = context.createClient();
    try {
      // A local walk of the full depth that also reports ignored entries, so every ignored path
      // below the root is recorded as an absolute file.
      client.getStatusClient().doStatus(context.getRootDirectory(), SVNRevision.WORKING, SVNDepth.INFINITY, false, true, true, false, status -> {
        if (status.getNodeStatus() == SVNStatusType.STATUS_IGNORED) {
          ignored.add(status.getFile().getAbsoluteFile());
        }
      }, null);
    }
    catch (SVNException e) {
      // The failure is rethrown unchecked; the finally block disposes the client either way.
      throw new SvnOperationException(e);
    }
    finally {
      client.dispose();
    }
    final List<File> files = new ArrayList<>();
    for (File file : selected.isEmpty() ? List.of(context.getRootDirectory()) : selected) {
      // Made absolute so it compares equal to the absolute paths in the ignored set.
      add(file.getAbsoluteFile(), ignored, includeIgnoredFiles, includeIgnoredDirectories, files);
    }
    return files;
  }

  private static void add(File file, Set<File> ignored, boolean includeIgnoredFiles, boolean includeIgnoredDirectories, List<File> files) {
    if (file.getName().equals(".svn")
        || ignored.contains(file) && !(file.isDirectory() ? includeIgnoredDirectories : includeIgnoredFiles)) {
      return;
    }
    files.add(file);
    final File[] children = file.isDirectory() ? file.listFiles() : null;
    if (children != null) {
      java.util.Arrays.sort(children);
      for (File child : children) {
        add(child, ignored, includeIgnoredFiles, includeIgnoredDirectories, files);
      }
    }
  }
}
