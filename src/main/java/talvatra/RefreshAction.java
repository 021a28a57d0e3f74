/*
 * "Restore defaults" button action that loads a fresh MergeColors into the panel's editors. It is
 * enabled only while the color editor factory is enabled. Nothing is saved until the panel's
 * updateModel runs.
 */
package talvatra;

class RefreshAction extends UiAction 
{
	final RevisionGraphPanel owner;
	RefreshAction(RevisionGraphPanel panel, String name) 
	{
		super(name);
		this.owner = panel;
	}
	
	@Override
	protected boolean canExecute() 
	{
		return super.canExecute() && owner.factory.isEnabled();
	}
	@Override
	protected void onAction() 
	{
		owner.applyState(new MergeColors());
	}
}
