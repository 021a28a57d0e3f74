package talvatra;

import java.util.Arrays;
import java.util.List;

/** The trunk, branches and tags directories of a project in a repository, found by their names in a URL's path. */
public final class TagBranchLayout {
  private final String trunk;
  private final String branches;
  private final String tags;

  public TagBranchLayout(String trunk, String branches, String tags) {
    this.trunk = trunk;
    this.branches = branches;
    this.tags = tags;
  }

  /** Null for a URL with none of the three directories in its path. */
  public LayoutMatch match(RepositoryUrl url) {
    final List<String> path = Arrays.asList(url.getPath().split("/"));
    for (int i = 0; i < path.size(); i++) {
      final String segment = path.get(i);
      final String next = i + 1 < path.size() ? path.get(i + 1) : null;
      if (segment.equals(trunk)) {
        return new LayoutMatch(LayoutMatch.Kind.TRUNK, trunk);
      }
      if (segment.equals(branches)) {
        return next != null ? new LayoutMatch(LayoutMatch.Kind.BRANCH, next) : new LayoutMatch(LayoutMatch.Kind.BRANCHES, segment);
      }
      if (segment.equals(tags)) {
        return next != null ? new LayoutMatch(LayoutMatch.Kind.TAG, next) : new LayoutMatch(LayoutMatch.Kind.TAGS, segment);
      }
    }
    return null;
  }
}
