package talvatra;

import java.util.Iterator;
import java.util.List;

/** An action on the entries selected in a list; enabled while there are some and each may be taken. */
abstract class NodeAction extends MenuAction {
  private final DragSupport source;

  protected NodeAction(DragSupport source) {
    this.source = source;
  }

  protected boolean canDelete(TreeNode element) {
    return element.getValue() != null;
  }

  protected abstract void deleteNode(TreeNode element);

  protected boolean canExecute(Object param) {
    final List nodes = source.getSelectedNodes();
    for (Iterator it = nodes.iterator(); it.hasNext();) {
      if (!canDelete((TreeNode) it.next())) {
        return false;
      }
    }
    return !nodes.isEmpty();
  }

  protected void execute(Object param) {
    for (Iterator it = source.getSelectedNodes().iterator(); it.hasNext();) {
      final TreeNode node = (TreeNode) it.next();
      if (canDelete(node)) {
        deleteNode(node);
      }
    }
  }
}
