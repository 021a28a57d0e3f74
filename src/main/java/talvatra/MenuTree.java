/*
 * Wraps a JFace TreeViewer over BaseNodes: the root given to setRoot is the viewer's input, its
 * children become the top-level rows, and a NodeRenderer fills each cell's text and icon.
 * Expansion changes asked for through setExpanded, and a node named in expandNode, are only
 * recorded; refresh applies them after the viewer reloads and then forgets them, so callers set
 * them before calling refresh.
 */
package talvatra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.CellContent;
import com.syntevo.q.gui.SizeHints;

/**
 * A tree view of BaseNodes below an unshown root. Expanded states set before refresh() are applied
 * after it, so they hold for nodes that moved.
 */
final class MenuTree {
  private final TreeViewer viewer;
  /**
   * Node to requested expanded flag, filled by setExpanded and emptied by refresh; a later request
   * for the same node replaces the earlier one.
   */
  private final Map expandedStates = new HashMap();
  private Object revealed;

  private MenuTree(TreeViewer viewer) {
    this.viewer = viewer;
  }

  static MenuTree create(@NotNull Composite parent, boolean single, @NotNull Point size, @NotNull final NodeRenderer renderer) {
    final TreeViewer viewer = new TreeViewer(parent, (single ? SWT.SINGLE : SWT.MULTI) | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    viewer.setContentProvider(new ITreeContentProvider() {
      public Object[] getElements(Object input) {
        return getChildren(input);
      }

      public Object[] getChildren(Object node) {
        return ((BaseNode) node).getChildren().toArray();
      }

      public Object getParent(Object node) {
        return ((BaseNode) node).getParent();
      }

      public boolean hasChildren(Object node) {
        return ((BaseNode) node).getChildCount() > 0;
      }
    });
    viewer.setLabelProvider(new CellLabelProvider() {
      public void update(ViewerCell cell) {
        // Each cell is filled in order: the whole row first, then the column's own content, then
        // that column's icon.
        final CellContent content = new CellContent(cell);
        final NodeColumn column = new NodeColumn(cell.getColumnIndex());
        renderer.renderRow(cell.getElement(), content);
        renderer.updateCell(cell.getElement(), column, content);
        cell.setImage(renderer.getIcon(cell.getElement(), column));
      }
    });
    SizeHints.setPreferredSize(viewer.getControl(), size);
    return new MenuTree(viewer);
  }

  TreeViewer getViewer() {
    return viewer;
  }

  Tree getControl() {
    return viewer.getTree();
  }

  BaseNode getRoot() {
    return (BaseNode) viewer.getInput();
  }

  void setRoot(@NotNull BaseNode root) {
    viewer.setInput(root);
    // A new root shows fully expanded.
    viewer.expandAll();
  }

  /** The first selected node, or null. */
  BaseNode getSelectedNode() {
    return (BaseNode) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
  }

  List getSelectedNodes() {
    return ((IStructuredSelection) viewer.getSelection()).toList();
  }

  void select(BaseNode node) {
    select(node, false);
  }

  void select(BaseNode node, boolean reveal) {
    viewer.setSelection(new StructuredSelection(node), reveal);
  }

  /** The nodes may be new ones, so the view is refreshed first. */
  void selectNodes(List nodes) {
    viewer.refresh();
    // The second argument makes the viewer scroll so the selected nodes are visible.
    viewer.setSelection(new StructuredSelection(nodes), true);
  }

  boolean isExpanded(BaseNode node) {
    return viewer.getExpandedState(node);
  }

  void setExpanded(BaseNode node, boolean expanded) {
    expandedStates.put(node, Boolean.valueOf(expanded));
  }

  /** Makes the node visible at the next refresh. */
  void expandNode(BaseNode node) {
    revealed = node;
  }

  /**
   * The whole tree is refreshed; the node given is not used.
   */
  void refresh(BaseNode node) {
    refresh();
  }

  void refresh() {
    // The reload comes first so the expanded states and the reveal reach the tree items that exist
    // after it; e.g. a node moved under another parent is expanded at its new place.
    viewer.refresh();
    for (Object o : expandedStates.entrySet()) {
      final Map.Entry entry = (Map.Entry) o;
      viewer.setExpandedState(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
    }
    // Requests are applied once; a later refresh keeps whatever state the user left.
    expandedStates.clear();
    if (revealed != null) {
      viewer.reveal(revealed);
      revealed = null;
    }
  }

  void addDoubleClickListener(IDoubleClickListener listener) {
    viewer.addDoubleClickListener(listener);
  }
}
