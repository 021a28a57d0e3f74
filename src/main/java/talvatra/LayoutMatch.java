package talvatra;

/** Where a URL lies in a tag-branch layout: its kind and the name of its trunk, branch or tag. */
public record LayoutMatch(Kind kind, String name) {
  public enum Kind {
    TRUNK, BRANCH, TAG, BRANCHES, TAGS;

    /** The trunk, a branch or a tag; not the directories holding branches or tags. */
    public boolean isValid() {
      return this == TRUNK || this == BRANCH || this == TAG;
    }
  }

  public Kind getKind() {
    return kind;
  }
}
