package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** Takes the events of a merge into a copy of the working copy as entries of the working copy's own files. */
public final class DryMergeWorkspace implements MergeEventSink {
  private final FileStateModel model;
  private final File copyRoot;
  private final WcFile root;
  private final SvnPath sourcePath;
  private final long revision;

  public DryMergeWorkspace(@NotNull FileStateModel model, @NotNull File copyRoot, @NotNull WcFile root, @NotNull MergeSpec spec) {
    this.model = model;
    this.copyRoot = copyRoot.getAbsoluteFile();
    this.root = root;
    sourcePath = spec.sourceUrl().getRelativePath(spec.sourceUrl().resolve(SvnPath.of("")));
    revision = spec.endRevision();
  }

  public FileStateModel getFileStateModel() {
    return model;
  }

  /** A changed or conflicted file gets its entry with the source path it merges from; a conflict flags it unresolved. */
  public void handleEvent(SVNEvent event) {
    final SVNEventAction action = event.getAction();
    if (event.getFile() == null || action != SVNEventAction.UPDATE_UPDATE && action != SVNEventAction.UPDATE_ADD
                                   && action != SVNEventAction.UPDATE_DELETE && action != SVNEventAction.TREE_CONFLICT) {
      return;
    }
    final String path = copyRoot.toPath().relativize(event.getFile().getAbsoluteFile().toPath()).toString().replace(File.separatorChar, '/');
    final FileEntry entry = model.get(new WcFile(new File(root.getFile(), path), root.getFile()));
    final boolean conflict = action == SVNEventAction.TREE_CONFLICT || event.getContentsStatus() == SVNStatusType.CONFLICTED;
    entry.setAction(new MergeAction(SvnPath.of(sourcePath.path() + "/" + path), revision, conflict ? "conflict" : action.toString()));
    entry.setFlag(DryMergeHandler.UNRESOLVED_FLAG, conflict);
  }
}
