/*
 * Installs a move-only drop target on a tree. On each drag-over and on the drop, it works out a
 * target node and a position of -1, 0 or 1 from where the pointer lies in the row, then asks the
 * operation whether each dragged node may go there. Target and position stay in the instance
 * between locate and drop, so drop relies on a locate that just returned true. Nodes dragged from
 * a tree are moved one by one, while entries dragged from a list go to the operation in one call,
 * both between onStart and onEnd.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TreeItem;
import org.jetbrains.annotations.NotNull;

/**
 * Drops onto a tree: its own nodes move, entries dragged from a list become new nodes. The upper
 * quarter of a row drops before it, the lower quarter after it, the middle into it where the
 * operation allows.
 */
final class TreeDropSupport {
  private final MenuTree tree;
  private final TreeOperation operation;
  /**
   * Set by every locate call; the drag feedback and drop read them afterwards.
   */
  private BaseNode target;
  private int position;

  private TreeDropSupport(MenuTree tree, TreeOperation operation) {
    this.tree = tree;
    this.operation = operation;
  }

  static void install(@NotNull MenuTree tree, @NotNull TreeOperation operation) {
    final TreeDropSupport support = new TreeDropSupport(tree, operation);
    final DropTarget target = new DropTarget(tree.getControl(), DND.DROP_MOVE);
    target.setTransfer(new Transfer[] {StringArrayTransfer.getInstance()});
    target.addDropListener(new DropTargetAdapter() {
      public void dragEnter(DropTargetEvent event) {
        dragOver(event);
      }

      public void dragOver(DropTargetEvent event) {
        final boolean ok = support.locate(event);
        event.detail = ok ? DND.DROP_MOVE : DND.DROP_NONE;
        // A refused place gets no insert mark; -1 draws an insert line before the row, 1 after it,
        // and 0 highlights the row itself.
        event.feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND | (!ok ? 0 : support.position < 0 ? DND.FEEDBACK_INSERT_BEFORE
                                                                        : support.position > 0 ? DND.FEEDBACK_INSERT_AFTER : DND.FEEDBACK_SELECT);
      }

      public void drop(DropTargetEvent event) {
        // The drop is located again at its own pointer position instead of reusing the last
        // drag-over result.
        if (support.locate(event)) {
          support.drop();
        }
      }
    });
  }

  /** Finds target and position under the pointer; false if the drop is not allowed there. */
  private boolean locate(DropTargetEvent event) {
    final BaseNode root = tree.getRoot();
    // Below the last row there is no item, so the drop goes before the root's last child.
    if (event.item == null) {
      target = root.getChildAt(root.getChildCount() - 1);
      position = -1;
    }
    else {
      target = (BaseNode) event.item.getData();
      final Rectangle bounds = ((TreeItem) event.item).getBounds();
      final int y = tree.getControl().toControl(new Point(event.x, event.y)).y - bounds.y;
      // With a row 20 pixels high, y 0 to 4 gives -1, y 15 to 19 gives 1, and y 5 to 14 gives 0.
      position = y < bounds.height / 4 ? -1 : y >= bounds.height * 3 / 4 ? 1 : 0;
      // A leaf that is no placeholder is never dropped into; its middle splits at half height
      // instead, so y 9 gives -1 and y 10 gives 1.
      if (position == 0 && !operation.isPlaceholderNode(target) && target.getChildCount() == 0) {
        position = y < bounds.height / 2 ? -1 : 1;
      }
      // A placeholder only ever takes drops before it.
      if (position != -1 && operation.isPlaceholderNode(target)) {
        position = -1;
      }
    }
    if (TreeDragSupport.dragged != null) {
      for (Iterator it = TreeDragSupport.dragged.iterator(); it.hasNext();) {
        final BaseNode node = (BaseNode) it.next();
        // Walking up from the target refuses a drop onto a dragged node or onto any of its
        // descendants, which would put the node inside itself.
        for (BaseNode n = target; n != null; n = n.getParent()) {
          if (n == node) {
            return false;
          }
        }
        if (!operation.canDrop(node, target, position)) {
          return false;
        }
      }
      return true;
    }
    // Entries dragged from a list are accepted at any place.
    return DragSupport.dragged != null;
  }

  private void drop() {
    operation.onStart();
    try {
      if (TreeDragSupport.dragged != null) {
        // A copy, so reversing it leaves the shared dragged list of the drag source untouched.
        final List nodes = new ArrayList(TreeDragSupport.dragged);
        // Each node goes right after the target, so the last one is moved first to keep the order.
        if (position > 0) {
          Collections.reverse(nodes);
        }
        for (Iterator it = nodes.iterator(); it.hasNext();) {
          operation.moveNode(it.next(), target, position);
        }
      }
      else {
        operation.moveNodes(new ArrayList(DragSupport.dragged), target, position);
      }
    }
    finally {
      // Runs even when a move throws, so onEnd always pairs with onStart.
      operation.onEnd();
    }
  }
}
