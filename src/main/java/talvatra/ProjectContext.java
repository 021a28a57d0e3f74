package talvatra;

import org.jetbrains.annotations.NotNull;

/** The open project as dialogs see it: its working copy and the repository behind it. */
public final class ProjectContext {
  private final SvnContext svnContext;

  ProjectContext(@NotNull SvnContext svnContext) {
    this.svnContext = svnContext;
  }

  public SvnContext getRepositoryAccess() {
    return svnContext != null ? svnContext : program.getSvnContext();
  }

  private ActionContext program;
  private final UrlHistory urlHistory = new UrlHistory();
  private final RepositoryData repositoryData = new RepositoryData(new LayoutRegistry());

  /** The project of the working copy the program has open at the time. */
  ProjectContext(@NotNull ActionContext program) {
    this((SvnContext) null);
    this.program = program;
  }

  public UrlHistory getUrlHistory() {
    return urlHistory;
  }

  public RepositoryData getRepositoryData() {
    return repositoryData;
  }

  /** The project is its own service provider. */
  public ProjectContext getServices() {
    return this;
  }

  public RepositoryRootLookup getRootLookup() {
    return new RepositoryRootLookup(svnContext);
  }
}
