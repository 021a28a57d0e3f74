/*
 * Menu action that restores a remembered root and a source/target path pair into the root selector
 * and the two path fields when it is chosen. The static factory turns a history entry into an
 * action and rejects incomplete entries. The constructor builds the menu label.
 */
package talvatra;

final class PathMenuItemAction extends MenuAction
{
    private final RepositoryUrl node;
    private final SvnPath sourcePath;
    private final SvnPath targetPath;
    private final RootSelector rootSelector;
    private final PathField fromPathField;
    private final PathField toPathField;

    public static PathMenuItemAction create( PathHistoryEntry tag, RootSelector rootSelector, PathField fromPathField,
                                             PathField toPathField )
    {
        RepositoryUrl node = tag.getRootUrl();
        // An entry without a root URL or a source path yields null instead of an action, so
        // callers must check the result.
        if ( node == null || tag.getSourcePath() == null )
        {
            return null;
        }
        return new PathMenuItemAction( node, tag.getSourcePath(), tag.getTargetPath(), rootSelector, fromPathField, toPathField );
    }

    private PathMenuItemAction( RepositoryUrl node, SvnPath sourcePath, SvnPath targetPath, RootSelector rootSelector, PathField fromPathField,
                                PathField toPathField )
    {
        this.node = node;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.rootSelector = rootSelector;
        this.fromPathField = fromPathField;
        this.toPathField = toPathField;

        StringBuilder label = new StringBuilder();
        label.append( node.getDisplayName() );
        label.append( ": " );
        label.append( SvnPaths.toDisplayString( sourcePath ) );
        label.append( " - " );
        // Without a target path the label repeats the source path on both sides, as in "<root
        // name>: <source> - <source>".
        label.append( SvnPaths.toDisplayString( targetPath != null ? targetPath : sourcePath ) );

        setText( label.toString() );
    }

    @Override
    protected void execute( Object param )
    {
        // The root is selected first, then both fields. The target field receives targetPath as
        // stored, which may be null even though the label showed the source path.
        rootSelector.select( node );
        fromPathField.setPath( sourcePath );
        toPathField.setPath( targetPath );
    }
}
