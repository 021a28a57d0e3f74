package talvatra;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNStatus;

/** Decides which walked entries an operation handles: those in one of the given states. */
public final class EntryHandler {
  private final Set kinds;

  public EntryHandler(@NotNull Set kinds) {
    this.kinds = kinds;
  }

  boolean accepts(@NotNull SVNStatus status) {
    return !Collections.disjoint(kinds, EntryStatus.of(status));
  }
}
