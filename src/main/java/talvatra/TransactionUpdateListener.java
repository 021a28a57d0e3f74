/*
 * Command listener that feeds SVN events into a WorkingCopyChangeTracker and, after a command,
 * decides whether to refresh transactions. refreshTransactions first has the tracker collect with
 * the given client and context, then reads the changed roots and posts a
 * TransactionsRefreshRunnable to the SWT display thread. It stops without refreshing when no roots
 * changed, refreshAfterChange is false, no project is loaded, or the project's transaction
 * settings turn off refresh after commands.
 */
package talvatra;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNEvent;

final class TransactionUpdateListener implements CommandListener
{
	static final Log log = LogFactory.getLog( "talvatra.transaction.project.command" );

	final TransactionsModel source;
	private final ApplicationConfiguration projectModel;
	private final WorkingCopyChangeTracker changeTracker;
	private final boolean refreshAfterChange;

	public TransactionUpdateListener( @NotNull final TransactionsModel source, @NotNull final ApplicationConfiguration projectModel, final ChangeTrackerContext trackerSource, final boolean refreshAfterChange )
	{
		this.source = source;
		this.projectModel = projectModel;
		this.changeTracker = new WorkingCopyChangeTracker( trackerSource );
		this.refreshAfterChange = refreshAfterChange;
	}

	public void onSvnEvent( final SVNEvent event, final double progress )
	{
		// The guard avoids building the message string when debug logging is off.
		if ( log.isDebugEnabled() )
			log.debug( event.getFile() + " changed." );

		changeTracker.onEvent( event, progress );
	}

	public void flushChanges()
	{
		changeTracker.flush();
	}

	public void refreshTransactions( final SvnClient statusClient, final SvnContext repositoryPool, final ProgressMonitor monitor )
	{
		monitor.setStatus( Texts.localize( "Updating Transactions" ) );

		changeTracker.collect( statusClient, repositoryPool, monitor );

		final Set updatableUrls = changeTracker.getChangedRoots();
		if ( log.isDebugEnabled() )
			log.debug( "Changed working copy roots: " + updatableUrls );
		if ( updatableUrls.isEmpty() || !refreshAfterChange )
			return;

		final Project project = projectModel.getProject();
		if ( project == null )
			return;

		if ( !project.getSettings().getTransactionSettings().isRefreshAfterCommand() )
			return;

		// asyncExec queues the refresh on the UI thread and returns at once, so this method does
		// not wait for the refresh to finish.
		Display.getDefault().asyncExec( new TransactionsRefreshRunnable( this, updatableUrls ) );
	}
}
