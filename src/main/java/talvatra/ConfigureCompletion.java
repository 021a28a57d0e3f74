/*
 * Once the dialog is confirmed, saves the settings handle and then forces a full refresh of the
 * owning task's transactions model.
 */
package talvatra;

class ConfigureCompletion extends ResultListener
{
	final SettingsHandle handle;
	final ProjectTransactionsTask owner;

	ConfigureCompletion(ProjectTransactionsTask owner, SettingsHandle handle) {
		this.owner = owner;
		this.handle = handle;
	}

	@Override
	protected void onConfirm() {
		this.handle.save();
		this.owner.source.refresh(RefreshMode.FULL, true);
	}
}
