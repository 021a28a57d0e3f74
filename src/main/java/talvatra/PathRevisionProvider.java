/*
 * Supplies a revision field with its path context: it resolves the path field's current input to a
 * target, maps that target into the repository tree, and looks up entry revision info. A null tree
 * or an unresolvable path makes these lookups return null instead of failing.
 */
package talvatra;

class PathRevisionProvider implements RevisionSourceProvider
{
    final PathField pathField;
    final RepositoryTree repositoryTree;
    final PathFilter filter;
    final RepositorySource sourceModel;
    final PathPairPanel owner;

    PathRevisionProvider( PathPairPanel owner, PathField pathField, RepositoryTree sourceRepository, PathFilter pathFilter, RepositorySource sourceModel )
    {
        this.owner = owner;
        this.pathField = pathField;
        repositoryTree = sourceRepository;
        filter = pathFilter;
        this.sourceModel = sourceModel;
    }

    public PathTarget getPathTarget()
    {
        try
        {
            // A PathException becomes null, so callers treat an invalid path like an empty one.
            return pathField.resolveTarget( false );
        }
        catch ( PathException e )
        {
            return null;
        }
    }

    public RepositoryUrl getRevisionNode()
    {
        PathTarget location = getPathTarget();
        // Null when there is no repository tree or the path does not resolve.
        return repositoryTree != null && location != null ? repositoryTree.resolve( location.getUrl() ) : null;
    }

    public PathFilter getPathFilter()
    {
        return filter;
    }

    public SvnContext getRepository()
    {
        // Repository access is fetched from the source model's project on each call.
        return sourceModel.getProject().getRepositoryAccess();
    }

    public EntryRevisionInfo findEntry( RepositoryUrl path )
    {
        EntryNode pathEntry = repositoryTree != null ? repositoryTree.getEntries().find( path, true ) : null;
        // Null when there is no tree or no matching entry.
        return pathEntry != null ? pathEntry.getRevisionInfo() : null;
    }
}
