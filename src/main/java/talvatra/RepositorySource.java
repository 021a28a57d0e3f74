package talvatra;

import org.jetbrains.annotations.NotNull;

/** Where the repository paths of a dialog come from: the project and, when one is loaded, a repository tree. */
public final class RepositorySource {
  private final ProjectContext project;
  private final RepositoryTree tree;

  public RepositorySource(@NotNull ProjectContext project, RepositoryTree tree) {
    this.project = project;
    this.tree = tree;
  }

  public ProjectContext getProject() {
    return project;
  }

  /** Null when no tree is loaded. */
  public RepositoryTree getRepositoryTree() {
    return tree;
  }
}
