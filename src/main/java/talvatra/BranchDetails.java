package talvatra;

/** Where a branch lies in its repository. */
public interface BranchDetails {
  RepositoryRoot getRepository();

  RepositoryUrl getPath();

  Long getRevision();
}
