/*
 * Moves the selected tree nodes back into the available list through the editor. It reads the
 * selection from the editor's tree, not from the MenuSelection argument, which is only
 * null-checked.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

class RemoveItemAction extends SelectionAction {
  final MenuStructureEditor owner;

  RemoveItemAction(MenuStructureEditor owner, MenuSelection menuSelection) {
    this.owner = owner;
    super(menuSelection);
  }

  /**
   * Enabled only when at least one node is selected and none of them is a placeholder, which also
   * keeps refreshAvailableItems from getting an empty list.
   */
  protected boolean canRemove(MenuSelection selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    List/*<MenuItemNode>*/ selectedNodes = owner.menuTree.getSelectedNodes();
    if (selectedNodes.isEmpty()) {
      return false;
    }
    for (Iterator it = selectedNodes.iterator(); it.hasNext();) {
      MenuItemNode node = (MenuItemNode)it.next();
      if (node.isPlaceholder()) {
        return false;
      }
    }
    return true;
  }

  protected void removeSelected(MenuSelection selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    owner.refreshAvailableItems(owner.menuTree.getSelectedNodes());
  }

  @Override
  protected void perform(Object o) {
    removeSelected((MenuSelection)o);
  }

  @Override
  protected boolean isEnabled(Object o) {
    return canRemove((MenuSelection)o);
  }
}
