/*
 * Action that opens the watched-URLs configuration dialog for the transactions model and, on
 * confirmation, saves the settings and fully refreshes the model. create returns null instead of
 * an instance when the environment's feature check is off, and a created task registers itself
 * with the action context in its constructor. The task counts as available only while the context
 * is not busy and the model has a settings store.
 */
package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public final class ProjectTransactionsTask extends ContextAction<ActionContext>
{
	private final ShellProvider window;
	final TransactionsModel source;
	private final com.syntevo.common.gui.WindowSizeStore resources;
	private final SvnContext context;
	private final ApplicationConfiguration settings;

	public static ProjectTransactionsTask create( @NotNull final ActionContext taskList, @NotNull final TransactionsModel source,
		@NotNull final com.syntevo.common.gui.WindowSizeStore resources, @NotNull final SvnContext context,
		@NotNull final ApplicationConfiguration settings, @NotNull final ShellProvider window )
	{
		if ( !taskList.getEnvironment().getFeatures().isEnabled() )
			return null;
		return new ProjectTransactionsTask( taskList, source, resources, context, settings, window );
	}

	private ProjectTransactionsTask( @NotNull final ActionContext taskList, @NotNull final TransactionsModel source,
		@NotNull final com.syntevo.common.gui.WindowSizeStore resources, @NotNull final SvnContext context,
		@NotNull final ApplicationConfiguration settings, @NotNull final ShellProvider window )
	{
		super( taskList );
		this.source = source;
		this.resources = resources;
		this.context = context;
		this.settings = settings;
		this.window = window;

		taskList.register( this );
	}

	@Override
	protected boolean isAvailable( @NotNull final ActionContext taskList )
	{
		if ( taskList.isBusy() )
			return false;
		return source.getSettingsStore() != null;
	}

	@Override
	protected void performTask( @NotNull final ActionContext taskList )
	{
		// The dialog edits the WatchedUrls read through this handle, and ConfigureCompletion
		// receives the same handle so it can save once the dialog is confirmed.
		final SettingsHandle handle = new SettingsHandle( source.getSettingsStore(), TransactionSettings.descriptor() );
		final TransactionSettings transactionSettings = (TransactionSettings)handle.get();
		final WatchedUrls watchedUrls = transactionSettings.getWatchedUrls();

		final ConfigureTransactionsDialog configDialog =
			new ConfigureTransactionsDialog( watchedUrls, resources, settings, context, Collections.emptySet(), window );

		configDialog.open( new ConfigureCompletion( this, handle ) );
	}
}
