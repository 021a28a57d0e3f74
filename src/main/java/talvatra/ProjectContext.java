package talvatra;

import org.jetbrains.annotations.NotNull;

/** The open project as dialogs see it: its working copy and the repository behind it. */
public final class ProjectContext {
  private final SvnContext svnContext;

  ProjectContext(@NotNull SvnContext svnContext) {
    this.svnContext = svnContext;
  }

  public SvnContext getRepositoryAccess() {
    return svnContext;
  }

  /** The project is its own service provider. */
  public ProjectContext getServices() {
    return this;
  }

  public RepositoryRootLookup getRootLookup() {
    return new RepositoryRootLookup(svnContext);
  }
}
