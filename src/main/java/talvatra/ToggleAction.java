/*
 * Checkable menu entry that flips a boolean option on its content pane. The checkmark is seeded
 * from the owner's current value, and the action adds itself to the menu when constructed. The
 * Object-based execute and canExecute cast to MenuTab and delegate to toggle and isApplicable.
 * Locked tabs disable the action.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ToggleAction extends MenuAction
{
	private final ContentPane owner;

	public ToggleAction(ContentPane owner, @NotNull MenuPane menu)
	{
		// Java requires the super call first, so the menu is checked for null only after the
		// superclass receives it.
		super(menu);
		if (menu == null)
		{
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		this.owner = owner;

		setToggle(true);
		// The owner is not null-checked; a null owner fails here with NullPointerException.
		setChecked(owner.isOptionEnabled());
		// Construction has a side effect: no separate registration step is needed.
		menu.addAction(this);
	}

	protected boolean isApplicable(@NotNull MenuTab menuTab)
	{
		if (menuTab == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		return !menuTab.isLocked();
	}

	protected void toggle(@NotNull MenuTab menuTab) {
		if (menuTab == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Reads the owner's current value and stores its negation. The tab is validated, but it
		// does not affect which option is toggled.
		owner.setOptionEnabled(!owner.isOptionEnabled());
	}

	@Override
	protected void execute(Object param)
	{
		toggle((MenuTab) param);
	}
	
	@Override
	protected boolean canExecute(Object param)
	{
		return isApplicable((MenuTab) param);
	}
}
