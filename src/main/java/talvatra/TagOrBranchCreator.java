/*
 * Performs the repository side of creating a tag or branch. create checks that the target has a
 * parent, asks the subclass whether it can proceed, and deletes an existing target when
 * overwriting is allowed. It then lets the subclass copy the source to the target, optionally
 * switches the working copy to the new location, and reports a summary. Subclasses supply only the
 * source description, the log suffix, the permission check and the copy.
 */
package talvatra;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteDelete;
import org.tmatesoft.svn.core.wc2.SvnSwitch;
import org.tmatesoft.svn.core.wc2.SvnTarget;

abstract class TagOrBranchCreator implements RepositoryOperation {
  private static final Log LOG = LogFactory.getLog(TagOrBranchCreator.class);
  @NotNull private final RepositoryUrl target;
  private final WcFile source;
  private final String commitMessage;
  /**
   * When false, an existing target makes create fail instead of deleting it.
   */
  private final boolean overwriteExisting;
  /**
   * When true, the source working copy is switched to the target after the copy.
   */
  private final boolean switchToTag;
  private final boolean branchNotTag;

  protected abstract String getLogSuffix();

  @NotNull
  protected abstract String getSourceDescription(@NotNull WcFile source, @NotNull SvnContext repository);

  protected abstract boolean canCreate(@NotNull WcFile source, @NotNull SvnContext repository, @NotNull ConsoleOutput console);

  protected abstract SVNCommitInfo copySource(@NotNull WcFile source, @NotNull SvnContext repository, String commitMessage, @NotNull OperationContext repositoryOperations, @NotNull ConsoleOutput console, @NotNull ProgressMonitor controller) throws SVNException;

  protected TagOrBranchCreator(@NotNull RepositoryUrl target, WcFile source, String commitMessage, boolean overwriteExisting, boolean switchToTag, boolean branchNotTag) {
    this.target = target;
    this.source = source;
    this.commitMessage = commitMessage;
    this.overwriteExisting = overwriteExisting;
    this.switchToTag = switchToTag;
    this.branchNotTag = branchNotTag;
  }

  public final OperationResult create(SvnContext repository, OperationContext repositoryOperations, OperationKind definitions,
                                      ConsoleOutput console,
                                      ProgressMonitor progressListener) throws SVNException {
    LOG.debug("Add tag " + target + " from " + getSourceDescription(source, repository) + " (branchNotTag=" + branchNotTag + ";overwriteExistingTag=" + overwriteExisting + ";switchToTag=" + switchToTag + "" + getLogSuffix() + ")");
    final RepositoryUrl parent = target.getParent();
    // A repository root has no parent, so it can't be a target.
    if (parent == null) {
      throw new SvnOperationException("Can't get parent location for root location " + UrlFormats.DEFAULT.format(target));
    }

    // A refusal returns before anything in the repository is opened or changed.
    if (!canCreate(source, repository, console)) {
      return null;
    }

    final SVNRepository svnRepository = repository.openRepository(parent, true);

    final RemoteNodeInfo parentInfo = RemoteNodeInfo.fetch(svnRepository, parent);
    final SvnOperationFactory svnOperationFactory = repository.createOperationFactory(repositoryOperations.createEventHandler(console, progressListener));
    // The target is looked up only when its parent exists; with a missing parent the target can't
    // exist either, and the copy follows directly.
    if (parentInfo.exists() && RemoteNodeInfo.fetch(svnRepository, target).exists()) {
      if (!overwriteExisting) {
        throw new SvnOperationException(target.toSvnUrl().toString() + " already exists.");
      }
      LOG.debug("Deleting " + target);
      // The delete runs as its own commit, with the same message, before the copy.
      final SvnRemoteDelete remoteDelete = svnOperationFactory.createRemoteDelete();
      remoteDelete.addTarget(SvnTarget.fromURL(target.toSvnUrl()));
      remoteDelete.setCommitMessage(commitMessage);
      remoteDelete.run();
    }

    final SVNCommitInfo commitInfo = copySource(source, repository, commitMessage, repositoryOperations, console, progressListener);

    final File srcLocation = source.getFile();
    if (switchToTag) {
      final SvnSwitch svnSwitch = svnOperationFactory.createSwitch();
      // Switches the source's local file to the target at HEAD, with infinite and non-sticky
      // depth.
      svnSwitch.setSingleTarget(SvnTarget.fromFile(srcLocation, SVNRevision.UNDEFINED));
      svnSwitch.setSwitchTarget(SvnTarget.fromURL(target.toSvnUrl()));
      svnSwitch.setRevision(SVNRevision.HEAD);
      svnSwitch.setDepth(SVNDepth.INFINITY);
      svnSwitch.setDepthIsSticky(false);

      svnSwitch.run();
    }

    final StringBuilder messageCreator = new StringBuilder();
    messageCreator.append("Added ");
    if (switchToTag) {
      messageCreator.append("and switched to ");
    }
    if (branchNotTag) {
      messageCreator.append("branch");
    } else {
      messageCreator.append("tag");
    }
    // For example, a branch named feature, switched to and committed as revision 42, gives: Added
    // and switched to branch 'feature' (42).
    messageCreator.append(" '").append(target.getName()).append("' (").append(commitInfo.getNewRevision()).append(").");
    repositoryOperations.reportResult(messageCreator.toString());

    // Every completing path returns null; the outcome is reported through reportResult above.
    return null;
  }
}
