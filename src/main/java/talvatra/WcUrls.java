package talvatra;

import org.jetbrains.annotations.NotNull;

/** The repository URLs of working-copy files. */
final class WcUrls {
  static RepositoryUrl getUrl(@NotNull WcFile file, @NotNull SvnContext context) {
    return new SelectedDirectory(file, context).getUrl();
  }
}
