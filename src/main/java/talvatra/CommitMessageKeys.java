package talvatra;

/** The names under which commit messages of a kind are remembered. */
final class CommitMessageKeys {
  static String tagBranch() {
    return "tagBranch";
  }
}
