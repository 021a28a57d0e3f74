package talvatra;

import org.jetbrains.annotations.NotNull;

/** A loaded tree of repository entries. */
public final class RepositoryTree {
  private final EntryNode root;

  public RepositoryTree(@NotNull EntryNode root) {
    this.root = root;
  }

  public EntryNode getEntries() {
    return root;
  }

  /** The URL when the tree holds an entry for it, else null. */
  public RepositoryUrl resolve(@NotNull RepositoryUrl url) {
    return root.find(url, true) != null ? url : null;
  }
}
