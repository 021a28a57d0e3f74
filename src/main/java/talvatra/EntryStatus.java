package talvatra;

import java.util.EnumSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** The conflict state of a working-copy entry. */
public enum EntryStatus {
  CONFLICTED, TREE_CONFLICTED;

  public static Set setOf(EntryStatus... states) {
    return EnumSet.of(states[0], states);
  }

  /** The conflict states of the entry: text or property conflicts, and tree conflicts. */
  static Set<EntryStatus> of(@NotNull SVNStatus status) {
    final Set<EntryStatus> states = EnumSet.noneOf(EntryStatus.class);
    if (status.getContentsStatus() == SVNStatusType.STATUS_CONFLICTED || status.getPropertiesStatus() == SVNStatusType.STATUS_CONFLICTED) {
      states.add(CONFLICTED);
    }
    if (status.getTreeConflict() != null) {
      states.add(TREE_CONFLICTED);
    }
    return states;
  }
}
