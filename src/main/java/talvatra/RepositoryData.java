package talvatra;

/** What the program knows of the repositories beside the working copy: their tag-branch layouts. */
public record RepositoryData(LayoutRegistry layoutRegistry) {
  public LayoutRegistry getLayoutRegistry() {
    return layoutRegistry;
  }
}
