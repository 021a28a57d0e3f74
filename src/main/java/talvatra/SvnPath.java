package talvatra;

import org.jetbrains.annotations.NotNull;

/** A path inside a repository, relative to its root, with '/' separators; "" is the root. */
public record SvnPath(@NotNull String path) {
  public static SvnPath of(@NotNull String path) {
    return new SvnPath(path.replaceAll("^/+|/+$", ""));
  }

  public String toString() {
    return path;
  }
}
