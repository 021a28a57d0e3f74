package talvatra;

import org.jetbrains.annotations.NotNull;

/** A change the merge brings: the source path at the revision merged, and what it does to the target file. */
public record MergeAction(@NotNull SvnPath path, long revision, @NotNull String change) {
  public SvnPath getPath() {
    return path;
  }

  public long getRevision() {
    return revision;
  }
}
