/*
 * Builds and drives an SWT panel for choosing a repository root plus a "from" and a "to" path and
 * revision, and turns those choices into a DiffRequest. createControl must run before any other
 * public method, because it creates the root selector, the fields and the history menu that they
 * use. updateSelection fills the fields from selected items. createRequest reads the fields back
 * and records the pair in the path history. validate rejects a pair whose URLs and revisions are
 * both equal.
 */
package talvatra;

import java.util.Objects;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.syntevo.common.gui.MenuButton;
import com.syntevo.common.gui.PopupMenuBuilder;
import com.syntevo.common.gui.SectionTitle;
import com.syntevo.q.gui.WidgetFactory;

public final class PathPairPanel
{
    private final ProjectContext context;
    private final RepositorySource sourceModel;
    private final ShellProvider componentContext;
    /**
     * Maps selected URLs to their repository root. It comes from the project services and is fixed
     * for the panel's life.
     */
    private final RepositoryRootLookup entryLookup;

    /**
     * Created in createHistoryPanel and shared by both path fields and every history menu action.
     */
    private RootSelector rootSelector;
    private MenuButton historyMenu;
    private Button historyButton;

    private PathField fromPath;
    private RevisionField fromRevision;
    private PathField toPath;
    private RevisionField toRevision;

    /**
     * Replaced on each updateSelection call. createRequest adds to it, so a selection update must
     * come before a request is created.
     */
    private PathHistory historyProvider;

    public PathPairPanel( ProjectContext context, RepositorySource sourceModel, ShellProvider componentContext )
    {
        this.context = context;
        this.sourceModel = sourceModel;
        this.componentContext = componentContext;

        entryLookup = context.getServices().getRootLookup();
    }

    public void setSelection( SelectedItem selection, boolean supportAll, PathHistory historyProvider )
    {
        // Uses the same item as both source and target.
        updateSelection( selection, selection, supportAll, historyProvider );
    }

    public void updateSelection( SelectedItem sourceSelection, SelectedItem targetSelection, boolean supportAll, PathHistory historyProvider )
    {
        this.historyProvider = historyProvider;

        rootSelector.setRootLookup( entryLookup );

        // The history menu is rebuilt on each call from the provider's current entries.
        updateHistoryMenu( historyProvider );

        RepositoryUrl sourceNode = sourceSelection != null ? sourceSelection.getUrl() : null;
        RepositoryUrl targetNode = targetSelection != null ? targetSelection.getUrl() : null;

        RepositoryRoot repositoryInfo = null;
        SvnPath initialSource = null;
        SvnPath initialTarget = null;

        // Each side's path is made relative to its own root. If a lookup finds no root, that
        // side's path stays null and its field is cleared.
        if ( sourceNode != null )
        {
            repositoryInfo = entryLookup.findRoot( sourceNode );
            if ( repositoryInfo != null )
            {
                initialSource = sourceNode.getRelativePath( repositoryInfo.getRootUrl() );
            }
        }
        if ( targetNode != null )
        {
            repositoryInfo = entryLookup.findRoot( targetNode );
            if ( repositoryInfo != null )
            {
                initialTarget = targetNode.getRelativePath( repositoryInfo.getRootUrl() );
            }
        }

        // When both sides find a root, the target's root is the one selected, because the second
        // lookup replaced repositoryInfo.
        if ( repositoryInfo != null )
        {
            rootSelector.select( repositoryInfo.getRootUrl() );
        }

        // With supportAll false, both directories and files are allowed. With supportAll true,
        // only the kind matching the selection is allowed. For example, a SelectedFile gives
        // (false, true), and a null selection gives (false, false).
        fromPath.setAllowedKinds( !supportAll || sourceSelection instanceof SelectedDirectory,
                    !supportAll || sourceSelection instanceof SelectedFile
                    );
        fromPath.setPath( initialSource );

        toPath.setAllowedKinds( !supportAll || targetSelection instanceof SelectedDirectory,
                  !supportAll || targetSelection instanceof SelectedFile
                  );
        toPath.setPath( initialTarget );
    }

    public void setSelectedRevision( RevisionValue revision )
    {
        // The root selector, both revision fields and both path fields all receive the same
        // revision.
        rootSelector.setRevisionValue( revision );
        fromRevision.setRevisionValue( revision );
        toRevision.setRevisionValue( revision );

        fromPath.setRevisionValue( revision );
        toPath.setRevisionValue( revision );
    }

    public Control createControl( SizeGroup headerColumn, Composite parent )
    {
        Composite panel = WidgetFactory.createComposite( parent );

        // Must come before the path fields, because PathField.create takes the rootSelector
        // built there.
        Control historyPanel = createHistoryPanel( panel );

        LabeledGroup fromComposite = LabeledGroup.create( PathPairTexts.getFromPathLabel(), panel );
        WidgetIds.setId( fromComposite, "from-path" );
        fromPath = PathField.create( fromComposite, context, rootSelector, componentContext, false );
        // The from-revision field comes from RevisionFieldModel.createField. The to-revision field
        // is built by createRevisionField, which also binds it to the to-path field.
        fromRevision = RevisionFieldModel.createField( PathPairTexts.getFromRevisionLabel(), fromPath, fromComposite, sourceModel, componentContext, panel, "from" );

        LabeledGroup toComposite = LabeledGroup.create( PathPairTexts.getToPathLabel(), panel );
        toPath = PathField.create( toComposite, context, rootSelector, componentContext, false );
        WidgetIds.setId( toComposite, "to-path" );
        toRevision = createRevisionField( fromPath, toPath, sourceModel, componentContext, panel );

        // There are six columns: indent, label aligned with headerColumn, gap, fill, gap, and a
        // trailing column. There are thirteen rows: even indices 0 to 12 hold content and odd
        // indices are gaps.
        GridLayoutBuilder layout = new GridLayoutBuilder( panel );
        layout.addIndentColumn();

        layout.addAlignedColumn( 0, headerColumn );
        layout.addGapColumn();

        layout.addFillColumn();
        layout.addGapColumn();

        layout.addColumn();
        layout.addRow();
        layout.addLargeGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addLargeGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();

        // Arguments read as row, column, row span, column span. For example, fromComposite sits at
        // row 4 across columns 1 to 3, and the path field's extra control sits in column 5.
        layout.addSpanning( historyPanel, 0, 0, 1, 6 );
        layout.addSpanning( new SectionTitle( PathPairTexts.getSourceSectionLabel(), panel ), 2, 0, 1, 6 );
        layout.addSpanning( fromComposite, 4, 1, 1, 3 );
        layout.add( fromPath.createControl( panel ), 4, 5 );
        layout.addSpanning( fromRevision, 6, 1, 1, 3 );
        layout.addSpanning( new SectionTitle( PathPairTexts.getTargetSectionLabel(), panel ), 8, 0, 1, 6 );
        layout.addSpanning( toComposite, 10, 1, 1, 3 );
        layout.add( toPath.createControl( panel ), 10, 5 );
        layout.addSpanning( toRevision, 12, 1, 1, 3 );

        return panel;
    }

    public void setSelectionState( SelectionState selection )
    {
        rootSelector.setSelectionState( selection );
        fromPath.setSelectionState( selection );
        fromRevision.setSelectionState( selection );
        toPath.setSelectionState( selection );
        toRevision.setSelectionState( selection );
    }

    public DiffRequest createRequest( boolean diffOnly, Depth depth )
    {
        // The root, both path targets and both URLs must be present. The two revisions are passed
        // through without a null check.
        RepositoryUrl topLevelNode = (RepositoryUrl) Check.notNull( rootSelector.getSelected() );
        PathTarget targetA = (PathTarget) Check.notNull( fromPath.getTarget( false ) );
        PathTarget targetB = (PathTarget) Check.notNull( toPath.getTarget( false ) );

        RepositoryUrl sourceNode = (RepositoryUrl) Check.notNull( targetA.getUrl() );
        Long sourceRevision = fromRevision.getRevision();

        RepositoryUrl targetNode = (RepositoryUrl) Check.notNull( targetB.getUrl() );
        Long targetRevision = toRevision.getRevision();

        // The history entry is added before the request is returned, so every created request
        // grows the history, even if the diff later fails.
        PathHistoryEntry historyTag = PathHistoryEntry.create( topLevelNode, sourceNode, targetNode );
        historyProvider.add( historyTag );

        return new DiffRequest(
                      sourceNode,
                      sourceRevision,
                      targetNode,
                      targetRevision,
                      depth,
                      diffOnly
                      );
    }

    public void refreshRevisions( boolean force )
    {
        // Only a forced refresh reaches the fields. A false argument does nothing.
        if ( force )
        {
            fromRevision.refresh();
            toRevision.refresh();
        }
    }

    /**
     * Passes when either target is missing, the URLs differ or the revisions differ. It throws
     * only when both URLs and both revisions match, for example the same URL at revision 100 on
     * both sides. Objects.equals also treats two null revisions as equal.
     */
    public void validate() throws ValidationException
    {
        PathTarget fromPathTarget = fromPath.getTarget( false );
        PathTarget toPathTarget = toPath.getTarget( false );
        if ( fromPathTarget == null || toPathTarget == null )
        {
            return;
        }

        if ( !Objects.equals( fromPathTarget.getUrl(), toPathTarget.getUrl() ) )
        {
            return;
        }
        if ( !Objects.equals( fromRevision.getRevision(), toRevision.getRevision() ) )
        {
            return;
        }

        throw new ValidationException( "Please provide different source and target path and revision." );
    }

    private Control createHistoryPanel( Composite parent )
    {
        Composite panel = WidgetFactory.createComposite( parent );

        // The root selector is created here, which is why the history panel is built before the
        // path fields.
        rootSelector = new RootSelector( PathPairTexts.getRootLabel(), panel, false );
        historyMenu = new MenuButton( "History" );
        historyButton = historyMenu.createButton( panel );

        GridLayoutBuilder layout = new GridLayoutBuilder( panel );
        // Root selector in column 0, then a gap, a fill column and another gap, with the history
        // button in column 4.
        layout.addColumn();

        layout.addGapColumn();
        layout.addFillColumn();

        layout.addGapColumn();
        layout.addColumn();
        layout.addRow();

        layout.add( rootSelector.getControl(), 0, 0 );
        layout.add( historyButton, 0, 4 );

        return panel;
    }

    private void updateHistoryMenu( PathHistory historyProvider )
    {
        // Entries that PathMenuItemAction.create rejects are left out of the menu.
        PopupMenuBuilder menuBuilder = new PopupMenuBuilder( false, historyButton.getShell() );
        for ( PathHistoryEntry historyItem : historyProvider.getEntries() )
        {
            PathMenuItemAction historyAction =
                                             PathMenuItemAction.create( historyItem, rootSelector, fromPath, toPath );
            if ( historyAction != null )
            {
                menuBuilder.add( historyAction );
            }
        }

        historyMenu.setMenu( menuBuilder.build() );
    }

    private RevisionField createRevisionField( PathField fromPath, PathField toPath, RepositorySource sourceModel, ShellProvider componentContext,
                                     Composite parent )
    {
        RepositoryTree sourceRepository = sourceModel.getRepositoryTree();
        // Without a repository tree, the default filter is used and the provider receives a null
        // tree, so its node and entry lookups then return null.
        PathFilter pathFilter = sourceRepository != null ? new EntryPathFilter( sourceRepository.getEntries() ) : DefaultPathFilter.INSTANCE;
        // The provider reads the to-path field, so the to-revision choices follow the target path.
        RevisionFieldModel provider = RevisionFieldModel.create( new PathRevisionProvider(
                                                  this,
                                                  toPath,
                                                  sourceRepository,
                                                  pathFilter,
                                                  sourceModel
                                                  ), sourceModel, componentContext, null );

        RevisionField field = RevisionField.create( PathPairTexts.getToRevisionLabel(), provider, parent, "to" );

        // Link the target revision field to the target path field
        FieldBindings.bind( new RevisionFieldTarget( field ), new PathFieldSource( toPath, toPath.getInputControl() ), true );

        return field;
    }

}
