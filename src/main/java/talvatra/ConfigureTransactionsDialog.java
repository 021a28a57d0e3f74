/*
 * A resizable sheet dialog that edits a WatchedUrls model through a WatchedUrlsPanel. The panel's
 * control is built in createContent, and the model is loaded into it after the base class has
 * built the shell contents. On confirm, the panel is written back into the same model before the
 * base confirmation runs.
 */
package talvatra;

import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

final class ConfigureTransactionsDialog extends ActionDialog
{
	private final WatchedUrls configModel;
	private final WatchedUrlsPanel editorPanel;

	public ConfigureTransactionsDialog( @NotNull final WatchedUrls configModel,
		@NotNull final com.syntevo.common.gui.WindowSizeStore sizeStore,
		@NotNull final ApplicationConfiguration settings,
		@NotNull final SvnContext context,
		@NotNull final Set highlightedUrls,
		@NotNull final ShellProvider owner )
	{
		super( SWT.SHEET | SWT.BORDER | SWT.CLOSE | SWT.TITLE | SWT.RESIZE, owner );
		this.configModel = configModel;

		setTitle( WatchedUrlsText.configureWatchedUrlsText() );

		this.editorPanel = new WatchedUrlsPanel( context, highlightedUrls, owner );
		// The initial width comes from the size store under the key shown, with 700 passed as the
		// default.
		setInitialWidth( sizeStore.getWidth( "project.transactions.configure", 700 ) );
	}

	@NotNull
	@Override
	protected Control createContent( @NotNull final Composite parent )
	{
		final Control control = editorPanel.createControl( parent );
		final ButtonRegistry enabler = ButtonRegistry.create();
		editorPanel.addTo( enabler );
		enabler.apply();
		return control;
	}

	@Override
	protected void createContents( @NotNull final Shell shell )
	{
		super.createContents( shell );
		editorPanel.load( configModel );
	}

	@Override
	protected void confirm() {
		// Because the panel saves before super.confirm, whatever the base class triggers on
		// confirmation already sees the edited URLs.
		editorPanel.save(this.configModel);
		super.confirm();
	}
}
