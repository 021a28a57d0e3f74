package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drops separators that have no content before them, or none after them, and also drops
 * empty submenus. For example, with S as a separator, [S, A, S, S, B, S] becomes [A, S, B].
 */
final class SubMenuItemRemover extends MenuVisitorTarget {

    final MenuStructure owner;
    private final List removals = new ArrayList();
    /**
     * True while no content has been seen since the start or since the last separator.
     */
    private boolean addPending = true;
    private MenuElement pendingItem;

    SubMenuItemRemover(MenuStructure owner) {
        this.owner = owner;
    }

    @Override
    public void onItem(MenuAction action) {
        if (action == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		addPending = false;
        pendingItem = null;
    }

    @Override
    public void onSeparator() {
        final MenuElement item = getElement();
        if (addPending)
            removals.add(item);
        else
            pendingItem = item;

        addPending = true;
    }

    @Override
    public void onMenu(MenuStructure menu) {
        if (menu == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// An empty submenu does not count as content, so addPending is left unchanged.
		if (menu.getItemCount() > 0) {
            addPending = false;
            pendingItem = null;
        }
        else {
            for (Iterator it = this.owner.items.iterator(); it.hasNext();) {
                final MenuElement item = (MenuElement) it.next();
                if (item instanceof SubMenuElement) {
                    final SubMenuElement subMenuElement = (SubMenuElement) item;
                    // Matched by identity, so every entry holding this menu is removed.
                    if (subMenuElement.getMenu() == menu) {
                        removals.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void onText(String tag) {
        if (tag == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		addPending = false;
        pendingItem = null;
    }

    public void removeCollected() {
        this.owner.items.removeAll(removals);
        // pendingItem is the last separator that was not followed by any content.
        if (pendingItem != null) {
            this.owner.items.remove(pendingItem);
        }
    }

}
