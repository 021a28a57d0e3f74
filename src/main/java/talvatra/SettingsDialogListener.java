/*
 * Result listener for the settings dialog: every result clears SettingsDialog.openDialog so
 * another dialog may open, and confirmation restores the session state and reloads the settings
 * context.
 */
package talvatra;

final class SettingsDialogListener extends ResultListener {

	final SessionManager cacheLoader;
	final SettingsContext context;
	final ShellProvider owner;

	SettingsDialogListener(SessionManager cacheLoader, SettingsContext context, ShellProvider owner)
	{
		this.cacheLoader = cacheLoader;
		this.context = context;
		this.owner = owner;
	}

	@Override
	public void handleResult(int result)
	{
		SettingsDialog.openDialog = null;
		super.handleResult(result);
	}

	@Override
	protected void onConfirm()
	{
		cacheLoader.restore(context.getWindowContext(), owner);
		context.reload();
	}
}
