package talvatra;

import org.jetbrains.annotations.NotNull;

/** What a path field points at: the URL of its path below the selected root. */
public record PathTarget(@NotNull RepositoryUrl url) {
  public RepositoryUrl getUrl() {
    return url;
  }
}
