package talvatra;

import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.wc2.hooks.ISvnCommitHandler;
import org.tmatesoft.svn.core.wc2.SvnCommitItem;

/** Commits with the message given, its line ends made '\n'; no revision properties are added. */
final class CommitMessageHandler implements ISvnCommitHandler {
  public String getCommitMessage(String message, SvnCommitItem[] commitables) {
    return message == null ? "" : message.replace("\r\n", "\n");
  }

  public SVNProperties getRevisionProperties(String message, SvnCommitItem[] commitables, SVNProperties revisionProperties) {
    return revisionProperties;
  }
}
