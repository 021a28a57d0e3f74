/*
 * Turns SVN externals-update events into console lines naming the working-copy directory being
 * updated; other events and the progress value are ignored.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/*package*/ class UpdateExternalsListener implements SvnEventListener {
  private final SvnContext wcContext;
  private final ConsoleOutput console;

  public static String describeUpdate(WcFile wcFile) {
    final String path = wcFile.getRelativePath();
    // For the root path "." the text carries a trailing space after it.
    if (path.equals(".")) {
      return TextUtil.toDisplayText("Updating " + path + " ");
    } else {
      return TextUtil.toDisplayText("Updating " + path);
    }
  }

  public UpdateExternalsListener(SvnContext wcContext, ConsoleOutput console) {
    this.wcContext = wcContext;
    this.console = console;
  }

  public void handleEvent(SVNEvent event, double progress) {
    if (event.getAction() == SVNEventAction.UPDATE_EXTERNAL) {
      // Events whose file has no directory entry in the working copy print nothing.
      final WcEntry entry = wcContext.findEntry(event.getFile(), SVNNodeKind.DIR);
      if (entry != null) {
        console.print(describeUpdate(entry.getWcFile()));
      }
    }
  }

  public void finish() {
  }
}
