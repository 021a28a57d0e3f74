/*
 * An SVNKit event handler that, for every event carrying both a file and an action, appends one
 * line to modifications.log in the cache directory and creates the file if needed. Each line holds
 * the source URL@end revision, the action, the contents status and the file, separated by spaces.
 * A write failure is rethrown as an SvnOperationException.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/** Records the modifications of a dry merge, one line each, in the cache's modifications.log. */
public final class DryMergeHandler implements ISVNEventHandler {
  public static final String UNRESOLVED_FLAG = "unresolved";
  private final FileStateModel model;
  private final MergeSpec spec;
  private final File log;

  public DryMergeHandler(@NotNull FileStateModel model, @NotNull MergeSpec spec, @NotNull File cache) {
    this.model = model;
    this.spec = spec;
    this.log = new File(cache, "modifications.log");
  }

  public void handleEvent(SVNEvent event, double progress) {
    if (event.getFile() != null && event.getAction() != null) {
      final String line = spec.sourceUrl() + "@" + spec.endRevision() + " " + event.getAction() + " " + event.getContentsStatus() + " " + event.getFile() + "\n";
      try {
        // The file is opened in append mode for each event, so lines from earlier runs in the same
        // cache stay in the file.
        Files.writeString(log.toPath(), line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      }
      catch (IOException e) {
        throw new SvnOperationException(e);
      }
    }
  }

  /**
   * Empty, so this handler never requests cancellation.
   */
  public void checkCancelled() throws SVNCancelException {
  }

  File getLog() {
    return log;
  }
}
