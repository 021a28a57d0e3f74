/*
 * Creates the target by a server-side copy of the source's repository URL at a chosen revision, as
 * the revision-based variant of TagOrBranchCreator. It accepts every source and adds nothing to
 * the log line. The base class's checks, its optional delete of an existing target and its
 * optional switch surround this copy.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class BranchCreator extends TagOrBranchCreator {
  @NotNull private final RepositoryUrl target;
  /**
   * Revision the source URL is copied from; it comes from the dialog's revision field.
   */
  private final Long revision;

  public BranchCreator(RepositoryUrl target, WcFile source, Long revision, String commitMessage,
                       boolean overwriteBranch, boolean switchToNewBranch, boolean branchNotTag) {
    super(target, source, commitMessage, overwriteBranch, switchToNewBranch, branchNotTag);
    this.target = target;
    this.revision = revision;
  }

  @Override
  protected String getLogSuffix() {
    return "";
  }

  @Override
  protected String getSourceDescription(WcFile source, SvnContext repository) {
    return UrlFormats.DEFAULT.format(WcUrls.getUrl(source, repository));
  }

  @Override
  protected boolean canCreate(WcFile source, SvnContext repository, ConsoleOutput console) {
    return true;
  }

  protected SVNCommitInfo copySource(WcFile source, SvnContext repository, String commitMessage, OperationContext repositoryOperations, ConsoleOutput console, ProgressMonitor progressListener) throws SVNException {
    final SvnOperationFactory svnOperationFactory = repository.createOperationFactory(repositoryOperations.createEventHandler(console, progressListener));
    RepositoryUrl srcUrl = WcUrls.getUrl(source, repository);

    final SvnRemoteCopy svnRemoteCopy = svnOperationFactory.createRemoteCopy();
    svnRemoteCopy.setSingleTarget(SvnTarget.fromURL(target.toSvnUrl()));
    svnRemoteCopy.setMove(false);
    // The copy fails if the target still exists; replacing a target relies on the base class
    // deleting it first when overwriting is allowed.
    svnRemoteCopy.setFailWhenDstExists(true);
    // Missing parent directories of the target are created as part of the copy.
    svnRemoteCopy.setMakeParents(true);
    svnRemoteCopy.setCommitMessage(commitMessage);
    svnRemoteCopy.setCommitHandler(new CommitMessageHandler());
    final SvnCopySource[] copyOptions = CopySources.create(srcUrl, Revisions.fromNumber(revision));
    for (SvnCopySource o : copyOptions) {
      svnRemoteCopy.addCopySource(o);
    }

    return svnRemoteCopy.run();

  }
}
