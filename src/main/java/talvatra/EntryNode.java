package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** An entry of a loaded repository tree with its children. */
public final class EntryNode {
  private final RepositoryUrl url;
  private final EntryRevisionInfo revisionInfo;
  final List<EntryNode> children = new ArrayList<>();

  public EntryNode(@NotNull RepositoryUrl url, EntryRevisionInfo revisionInfo) {
    this.url = url;
    this.revisionInfo = revisionInfo;
  }

  public EntryRevisionInfo getRevisionInfo() {
    return revisionInfo;
  }

  /** This entry or, when deep, any below it with the URL; null when there is none. */
  public EntryNode find(@NotNull RepositoryUrl url, boolean deep) {
    if (this.url.equals(url)) {
      return this;
    }
    for (EntryNode child : children) {
      final EntryNode found = deep ? child.find(url, true) : child.url.equals(url) ? child : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
