/*
 * Drop handler for the menu tree. moveNode relocates an existing node. moveNodes turns dragged
 * available entries into new action item nodes, inserts them and removes the entries from the
 * available list. Position -1 means before the target, 0 means into the target sub menu just
 * before its placeholder, and 1 means after the target. Every drop is allowed, and onStart and
 * onEnd do nothing.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class TreeMoveOperation implements TreeOperation<MenuItemNode> {
  final MenuStructureEditor context;

  TreeMoveOperation(MenuStructureEditor menuStructureEditor) {
    context = menuStructureEditor;
  }

  public void onStart() {
  }

  public boolean isPlaceholderNode(@NotNull MenuItemNode node) {
    return node.isPlaceholder();
  }

  public boolean canDrop(@NotNull MenuItemNode node, @NotNull MenuItemNode target, int position) {
    return true;
  }

  public void moveNode(@NotNull MenuItemNode node, @NotNull MenuItemNode target, int position) {
    // Only positions -1, 0 and 1 are accepted, and a placeholder itself can never be moved.
    Check.require(MathUtil.isInRange(-1L, position, 1L));
    Check.require(!node.isPlaceholder());

    final boolean expanded = context.menuTree.isExpanded(node);
    final MenuItemNode parent = (MenuItemNode) node.getParent();
    // The node is removed before the target index is read, so the index already reflects the
    // shift. Example: in [a,b,c,P], moving a after c leaves [b,c,P], c is at 1, and inserting at 2
    // gives [b,c,a,P].
    parent.remove(node);

    // Position 0 inserts into the sub menu, just before its trailing placeholder
    if (position == 0) {
      Check.require(target.isSubMenu());
      final int index = target.getChildCount() - 1;
      Check.require(((MenuItemNode) target.getChildAt(index)).isPlaceholder());
      target.insertChild(index, node);
    }
    else {
      final MenuItemNode targetParent = (MenuItemNode) target.getParent();
      int index = targetParent.getIndex(target);
      if (position > 0) {
        // Inserting after a placeholder is refused because the placeholder must stay the last
        // child.
        Check.require(!target.isPlaceholder());
        ++index;
      }
      targetParent.insertChild(index, node);
    }

    context.menuTree.setExpanded(node, expanded);
    context.menuTree.expandNode(node);
    context.menuTree.refresh();
  }

  public void moveNodes(@NotNull List items, @NotNull MenuItemNode target, int position) {
    Check.require(MathUtil.isInRange(-1L, position, 1L));
    Check.require(!items.isEmpty());

    // Each entry becomes a fresh item node built from its action key before anything is inserted.
    final List nodes = new ArrayList(items.size());
    for (Iterator i = items.iterator(); i.hasNext();) {
      final MenuEntry entry = (MenuEntry) i.next();
      nodes.add(new MenuItemNode(new ActionItem(entry.key)));
    }

    int index;
    final MenuItemNode parent;
    if (position == 0) {
      Check.require(target.isSubMenu());
      parent = target;
      // Dropping onto a sub menu inserts at its last index, which puts the nodes just before the
      // placeholder.
      index = parent.getChildCount() - 1;
    }
    else {
      parent = (MenuItemNode) target.getParent();
      index = parent.getIndex(target);
      if (position > 0) {
        Check.require(!target.isPlaceholder());
        ++index;
      }
    }

    for (Iterator i = nodes.iterator(); i.hasNext();) {
      parent.insertChild(index, (MenuItemNode) i.next());
      // Advancing the index keeps the dragged order. Example: two nodes inserted at index 2 end up
      // at 2 and 3.
      ++index;
    }

    // The parent is expanded and the new nodes are selected so that the dropped items are shown.
    context.menuTree.setExpanded(parent, true);
    context.menuTree.selectNodes(nodes);
    context.menuTree.refresh();

    // The entries leave the available list only after their nodes are in the menu tree.
    context.availableTree.getItems().removeAll(items);
  }

  public void onEnd() {
  }
}
