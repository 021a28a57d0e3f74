package talvatra;

/** The tag-branch layout used for a repository. */
public record LayoutAssignment(RepositoryUrl repository, TagBranchLayout layout) {
  public TagBranchLayout getTagBranchLayout() {
    return layout;
  }
}
