/*
 * Builds RevisionFields whose "..." menu lists the newest log entries of the project's
 * working-copy root. The log is read afresh through a new SVN client on every click. A failing log
 * yields whatever entries were collected before the failure, which is an empty list if none were.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/** Revision fields whose history is the latest log of the project's working copy. */
final class RevisionFields {
  static RevisionField create(String label, @NotNull ProjectContext project, @NotNull ShellProvider window, @NotNull Validator validator,
                              @NotNull Composite parent, Long revision) {
    // The project's repository access is looked up on every click, not once when the field is
    // built.
    final RevisionField field = new RevisionField(label, () -> latestLog(project.getRepositoryAccess()), parent);
    field.setRevisionValue(revision);
    return field;
  }

  private static List<SVNLogEntry> latestLog(SvnContext context) {
    final List<SVNLogEntry> entries = new ArrayList<>();
    final SVNClientManager client = context.createClient();
    try {
      // The root directory is pegged at HEAD and its log is walked from HEAD down to revision 0,
      // newest first, with at most 20 entries and no changed paths.
      client.getLogClient().doLog(new java.io.File[] {context.getRootDirectory()}, SVNRevision.HEAD, SVNRevision.HEAD, SVNRevision.create(0), false, false, 20,
                                  entries::add);
    }
    catch (SVNException e) {
      // no log to offer
    }
    finally {
      // The client is disposed in every case, including when the log fails.
      client.dispose();
    }
    return entries;
  }
}
