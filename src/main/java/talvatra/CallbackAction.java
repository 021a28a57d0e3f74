/*
 * Menu action that runs a given callback whenever a tab is active and not locked. The framework's
 * Object-based execute and canExecute cast their parameter to MenuTab and hand it to run and
 * accepts.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class CallbackAction extends MenuAction
{
	private final Callback callback;

	public CallbackAction(@NotNull MenuTab parent, @NotNull Callback callback)
	{
		// Java requires the super call first, so the parent is null-checked only after the
		// superclass has already received it.
		super(parent);
		if (parent == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (callback == null)
		{
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		this.callback = callback;
	}

	protected boolean accepts(@NotNull MenuTab menuTab)
	{
		if (menuTab == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Locked tabs disable the action. Nothing else about the tab is consulted.
		return !menuTab.isLocked();
	}

	protected void run(@NotNull MenuTab parent)
	{
		if (parent == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// The tab is validated but the callback takes no arguments, so it does not learn which tab
		// triggered it.
		callback.invoke();
	}

	@Override
	protected void execute(Object param)
	{
		// A parameter that is not a MenuTab fails here with ClassCastException before run's null
		// check.
		run((MenuTab) param);
	}
	
	@Override
	protected boolean canExecute(Object param)
	{
		return accepts((MenuTab) param);
	}
}
