package talvatra;

class ConfigureCompletion extends ResultListener
{
	final SettingsHandle dialog;
	final ProjectTransactionsTask owner;

	ConfigureCompletion(ProjectTransactionsTask owner, SettingsHandle dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	protected void onConfirm() {
		// Saving first makes the full refresh see the new watched URLs.
		this.dialog.save();
		this.owner.source.refresh(RefreshMode.FULL, true);
	}
}
