package talvatra;

/** What a revision field offers revisions of: a path, its repository and what is known of its entries. */
public interface RevisionSourceProvider {
  PathTarget getPathTarget();

  RepositoryUrl getRevisionNode();

  PathFilter getPathFilter();

  SvnContext getRepository();

  EntryRevisionInfo findEntry(RepositoryUrl path);
}
