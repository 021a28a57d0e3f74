/*
 * On a double-click in the menu tree, passes the selected separator or item to
 * owner.refreshAvailableItems as a one-element list.
 */
package talvatra;

import java.util.Collections;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class ItemDoubleClickListener implements IDoubleClickListener {
    final MenuStructureEditor owner;

    ItemDoubleClickListener(MenuStructureEditor owner) {
        this.owner = owner;
    }

    public void doubleClick(final DoubleClickEvent event) {
        final MenuItemNode data = (MenuItemNode) owner.menuTree.getSelectedNode();
        // Nothing happens when no node is selected; nodes that are neither separators nor items
        // are ignored as well.
        if (data == null) {
            return;
        }

        if (data.isSeparator() || data.isItem()) {
            owner.refreshAvailableItems(Collections.singletonList(data));
        }
    }
}
