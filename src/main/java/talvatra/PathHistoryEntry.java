/*
 * Stores the source and target relative to the root URL rather than as full URLs.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** An earlier pair of compared paths below a repository root. */
public record PathHistoryEntry(RepositoryUrl rootUrl, SvnPath sourcePath, SvnPath targetPath) {
  public static PathHistoryEntry create(@NotNull RepositoryUrl root, @NotNull RepositoryUrl source, RepositoryUrl target) {
    // A null target URL gives a null target path. The source URL must not be null.
    return new PathHistoryEntry(root, source.getRelativePath(root), target != null ? target.getRelativePath(root) : null);
  }

  public RepositoryUrl getRootUrl() {
    return rootUrl;
  }

  public SvnPath getSourcePath() {
    return sourcePath;
  }

  public SvnPath getTargetPath() {
    return targetPath;
  }
}
