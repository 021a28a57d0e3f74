/*
 * Creates a tag or branch by a server-side copy whose source is the local working copy. canCreate
 * first walks the status of the whole working copy and refuses on the first conflict it finds.
 * copySource then runs an SVNKit remote copy to the target URL, taking either the working state
 * with its local changes or, when useSourceRevision is set, the checkout URL at the working copy's
 * base revision. Each method makes its own operation factory and disposes of it in finally.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/** Copies the working copy's state (with its local changes) to the target, or the URL it is checked out from at its base revision. */
final class WorkingCopyBasedCreator extends TagOrBranchCreator {
  @NotNull private final RepositoryUrl target;
  private final boolean useSourceRevision;
  private final RepositoryUrl checkoutLocation;

  WorkingCopyBasedCreator(@NotNull RepositoryUrl target, WcFile source, String commitMessage, boolean overwriteExisting, boolean switchToTarget,
                          boolean branchNotTag, boolean useSourceRevision, RepositoryUrl checkoutLocation, @NotNull ShellProvider window) {
    super(target, source, commitMessage, overwriteExisting, switchToTarget, branchNotTag);
    this.target = target;
    this.useSourceRevision = useSourceRevision;
    this.checkoutLocation = checkoutLocation;
  }

  @Override
  protected String getLogSuffix() {
    // The suffix records which copy mode was chosen.
    return ";useSourceRevision=" + useSourceRevision;
  }

  @Override
  protected String getSourceDescription(@NotNull WcFile source, @NotNull SvnContext repository) {
    return source.getFile().getPath();
  }

  /** A working copy with conflicts is not copied; the console says which file stops it. */
  @Override
  protected boolean canCreate(@NotNull WcFile source, @NotNull SvnContext repository, @NotNull ConsoleOutput console) {
    final SvnOperationFactory factory = repository.createOperationFactory(null);
    try {
      final SvnGetStatus status = factory.createGetStatus();
      status.setSingleTarget(SvnTarget.fromFile(source.getFile()));
      status.setDepth(SVNDepth.INFINITY);
      // A one-element array lets the status receiver lambda set the flag, since a captured local
      // variable must be effectively final.
      final boolean[] conflicted = {false};
      status.setReceiver((target, entry) -> {
        // Once a conflict is seen, later entries are ignored, so the console names only the first
        // conflicted file.
        if (!conflicted[0] && (entry.isConflicted() || entry.getNodeStatus() == SVNStatusType.STATUS_CONFLICTED)) {
          console.print("Resolve the conflict of " + repository.getFile(entry.getPath()).getRelativePath() + " first.");
          conflicted[0] = true;
        }
      });
      status.run();
      return !conflicted[0];
    }
    catch (SVNException e) {
      // SVNException is checked and this method declares none, so it is wrapped in the unchecked
      // SvnOperationException.
      throw new SvnOperationException(e);
    }
    finally {
      factory.dispose();
    }
  }

  @Override
  protected SVNCommitInfo copySource(@NotNull WcFile source, @NotNull SvnContext repository, String commitMessage, @NotNull OperationContext operations,
                                     @NotNull ConsoleOutput console, @NotNull ProgressMonitor progress) throws SVNException {
    final SvnOperationFactory factory = repository.createOperationFactory(operations.createEventHandler(console, progress));
    try {
      final SvnRemoteCopy copy = factory.createRemoteCopy();
      copy.setSingleTarget(SvnTarget.fromURL(target.toSvnUrl()));
      // The copy fails if the target URL already exists, and missing parent directories of the
      // target are created in the same commit.
      copy.setFailWhenDstExists(true);
      copy.setMakeParents(true);
      copy.setCommitMessage(commitMessage);
      copy.setCommitHandler(new CommitMessageHandler());
      if (useSourceRevision) {
        final SvnGetInfo info = factory.createGetInfo();
        info.setSingleTarget(SvnTarget.fromFile(source.getFile()));
        // The revision comes from the working copy's own info, so the copy reads the checkout URL
        // as it was at that revision and local edits are not part of it.
        final SVNRevision base = SVNRevision.create(info.run().getRevision());
        copy.addCopySource(SvnCopySource.create(SvnTarget.fromURL(checkoutLocation.toSvnUrl(), base), base));
      }
      else {
        // Using WORKING as both the peg and the operative revision makes the copy take the files
        // as they are on disk, local modifications included.
        copy.addCopySource(SvnCopySource.create(SvnTarget.fromFile(source.getFile(), SVNRevision.WORKING), SVNRevision.WORKING));
      }
      return copy.run();
    }
    finally {
      factory.dispose();
    }
  }
}
