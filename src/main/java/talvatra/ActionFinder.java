/*
 * Visitor that looks for an action not in the excluded set. Because found is overwritten on each
 * match, after a full visit it holds the last such action, or null if there is none.
 */
package talvatra;

import java.util.Set;

final class ActionFinder extends MenuVisitor {

    final MenuStructure owner;
    MenuAction found;
    final Set excluded;

    ActionFinder(MenuStructure owner, Set excluded) {
        this.owner = owner;
        this.excluded = excluded;
    }

    @Override
    public void onItem(MenuAction action) {
        if (action == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (!excluded.contains(action))
            found = action;
    }

}
