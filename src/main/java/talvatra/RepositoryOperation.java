package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/** Work on the repository of the open working copy, printing its lines to the console; OperationRunner runs it. */
public interface RepositoryOperation {
  OperationResult create(@NotNull SvnContext repository, @NotNull OperationContext operations, @NotNull OperationKind kind,
                         @NotNull ConsoleOutput console, @NotNull ProgressMonitor progress) throws SVNException;
}
