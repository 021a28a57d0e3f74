package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** The text conflicts found below a location, each with its conflict files. */
public final class ConflictInfo {
  private final List<ConflictFiles> conflictFiles = new ArrayList<>();

  /** Takes the status's conflict when it is a text conflict whose three files still exist. */
  void add(@NotNull SVNStatus status, @NotNull SvnContext context) {
    if (status.getConflictOldFile() != null && status.getConflictOldFile().isFile() && status.getConflictWrkFile() != null
        && status.getConflictWrkFile().isFile() && status.getConflictNewFile() != null && status.getConflictNewFile().isFile()) {
      conflictFiles.add(new ConflictFiles(context.getFile(status.getFile()), context.getFile(status.getConflictOldFile()),
                                          context.getFile(status.getConflictWrkFile()), context.getFile(status.getConflictNewFile()),
                                          status.getPropertiesStatus() == SVNStatusType.STATUS_CONFLICTED));
    }
  }

  public List getConflictFiles() {
    return conflictFiles;
  }
}
