package talvatra;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** The tag-branch layouts of the repositories: trunk, branches and tags unless one was assigned. */
public final class LayoutRegistry {
  private final Map<RepositoryUrl, TagBranchLayout> layouts = new HashMap<>();

  /** The layout of the URL's repository; without an assigned one the standard layout when useDefault, else null. */
  public LayoutAssignment findLayout(@NotNull RepositoryUrl url, boolean useDefault) {
    final TagBranchLayout layout = layouts.get(url.getRoot());
    if (layout == null && !useDefault) {
      return null;
    }
    return new LayoutAssignment(url.getRoot(), layout != null ? layout : new TagBranchLayout("trunk", "branches", "tags"));
  }
}
