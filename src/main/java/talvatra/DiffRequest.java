/*
 * Immutable value holding both sides of a diff, the depth and the diff-only flag, as a
 * DiffRequestProvider hands it out.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** Two repository URLs at revisions (null: HEAD) to diff, how deep, and whether only the diff is wanted. */
public final class DiffRequest {
  private final RepositoryUrl sourceUrl;
  /**
   * A Long rather than a long so that null can stand for HEAD; targetRevision follows the same
   * rule.
   */
  private final Long sourceRevision;
  private final RepositoryUrl targetUrl;
  private final Long targetRevision;
  private final Depth depth;
  private final boolean diffOnly;

  /**
   * Only the URLs and the depth are marked not-null; either revision may be null.
   */
  public DiffRequest(@NotNull RepositoryUrl sourceUrl, Long sourceRevision, @NotNull RepositoryUrl targetUrl, Long targetRevision, @NotNull Depth depth, boolean diffOnly) {
    this.sourceUrl = sourceUrl;
    this.sourceRevision = sourceRevision;
    this.targetUrl = targetUrl;
    this.targetRevision = targetRevision;
    this.depth = depth;
    this.diffOnly = diffOnly;
  }

  public RepositoryUrl getSourceUrl() { return sourceUrl; }
  public Long getSourceRevision() { return sourceRevision; }
  public RepositoryUrl getTargetUrl() { return targetUrl; }
  public Long getTargetRevision() { return targetRevision; }
  public Depth getDepth() { return depth; }
  public boolean isDiffOnly() { return diffOnly; }
}
