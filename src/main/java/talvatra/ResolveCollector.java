/*
 * Sorts the conflicted entries that a working-copy status walk reports into two groups. Entries
 * the handler accepts become either plain targets for SVN's resolve or per-directory conflict info
 * for the manual copy. The caller reads both results through getTargets and getConflicts once the
 * walk has finished.
 */
package talvatra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

/** Collects walked conflicted entries: text conflicts with their files and no property conflict go by directory for the manual copy, the others to SVN's resolve. */
final class ResolveCollector implements ISVNStatusHandler {
  private final EntryHandler handler;
  private final SvnContext context;
  private final List<WcFile> targets = new ArrayList<>();
  private final Map<WcFile, ConflictInfo> conflicts = new LinkedHashMap<>();

  ResolveCollector(@NotNull EntryHandler handler, @NotNull SvnContext context) {
    this.handler = handler;
    this.context = context;
  }

  /**
   * Each status is first examined on its own ConflictInfo, which is used only to decide which
   * group it belongs to.
   */
  public void handleStatus(SVNStatus status) {
    if (!handler.accepts(status)) {
      return;
    }
    final WcFile file = context.getFile(status.getFile());
    final ConflictInfo info = new ConflictInfo();
    info.add(status, context);
    final ConflictFiles files = ConflictFiles.create(file, info);
    // An entry goes to the resolve targets if it has no conflict files, has a property conflict or
    // has a tree conflict.
    if (files == null || files.hasPropertyConflict() || status.getTreeConflict() != null) {
      targets.add(file);
    }
    else {
      // The other entries are added again to the ConflictInfo of their parent directory, so the
      // entries of one directory share one info. The LinkedHashMap keeps the directories in the
      // order the walk first reached them.
      conflicts.computeIfAbsent(file.getParent(), parent -> new ConflictInfo()).add(status, context);
    }
  }

  public List getTargets() {
    return targets;
  }

  public Map getConflicts() {
    return conflicts;
  }
}
