package talvatra;

import org.jetbrains.annotations.NotNull;

/** The merge a preview shows: its repository root and revisions; it also turns paths into merge revisions. */
public final class MergeInfo {
  private final RepositoryUrl root;
  private final MergeSpec spec;

  public MergeInfo(@NotNull MergeSpec spec) {
    this.spec = spec;
    root = spec.sourceUrl().resolve(SvnPath.of(""));
  }

  public RepositoryUrl getRepositoryRoot() {
    return root;
  }

  public MergeRevision getStartRevision() {
    return new MergeRevision(spec.startRevision());
  }

  public MergeRevision getTargetRevision() {
    return new MergeRevision(spec.endRevision());
  }

  /** The merge resolves its own revisions. */
  public MergeInfo getRevisionResolver() {
    return this;
  }

  /** A path is merged as of the end of the range. */
  public MergeRevision toMergeRevision(@NotNull SvnPath path) {
    return getTargetRevision();
  }
}
