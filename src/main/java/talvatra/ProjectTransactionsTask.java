package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public final class ProjectTransactionsTask extends ContextAction<ActionContext>
{
	private final ShellProvider callback;
	final TransactionsModel source;
	private final com.syntevo.common.gui.WindowSizeStore resources;
	private final SvnContext context;
	private final ApplicationConfiguration settings;

	public static ProjectTransactionsTask create( @NotNull final ActionContext taskList, @NotNull final TransactionsModel source,
		@NotNull final com.syntevo.common.gui.WindowSizeStore resources, @NotNull final SvnContext context,
		@NotNull final ApplicationConfiguration settings, @NotNull final ShellProvider callback )
	{
		// Returns null when the feature is off, so callers must handle a null task.
		if ( !taskList.getEnvironment().getFeatures().isEnabled() )
			return null;
		return new ProjectTransactionsTask( taskList, source, resources, context, settings, callback );
	}

	private ProjectTransactionsTask( @NotNull final ActionContext taskList, @NotNull final TransactionsModel source,
		@NotNull final com.syntevo.common.gui.WindowSizeStore resources, @NotNull final SvnContext context,
		@NotNull final ApplicationConfiguration settings, @NotNull final ShellProvider callback )
	{
		super( taskList );
		this.source = source;
		this.resources = resources;
		this.context = context;
		this.settings = settings;
		this.callback = callback;

		// The task registers itself while it is being built, so create registers every task it
		// returns.
		taskList.register( this );
	}

	@Override
	protected boolean isAvailable( @NotNull final ActionContext taskList )
	{
		if ( taskList.isBusy() )
			return false;
		// performTask relies on this check, since it passes the store to SettingsHandle without a
		// null test.
		return source.getSettingsStore() != null;
	}

	@Override
	protected void performTask( @NotNull final ActionContext taskList )
	{
		final SettingsHandle dialog = new SettingsHandle( source.getSettingsStore(), TransactionSettings.descriptor() );
		final TransactionSettings manager = (TransactionSettings)dialog.get();
		final WatchedUrls configModel = manager.getWatchedUrls();

		final ConfigureTransactionsDialog configDialog =
			new ConfigureTransactionsDialog( configModel, resources, settings, context, Collections.emptySet(), callback );

		configDialog.open( new ConfigureCompletion( this, dialog ) );
	}
}
