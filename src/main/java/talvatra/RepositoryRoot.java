/*
 * Wraps a repository's root URL; toString gives that URL's string form.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** The root of a repository. */
public final class RepositoryRoot {
  private final RepositoryUrl rootUrl;

  RepositoryRoot(@NotNull RepositoryUrl rootUrl) {
    this.rootUrl = rootUrl;
  }

  public RepositoryUrl getRootUrl() {
    return rootUrl;
  }

  public String toString() {
    return rootUrl.toString();
  }
}
