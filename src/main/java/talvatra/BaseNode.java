/*
 * Keeps a tree in which each node holds its parent and ordered children; insertChild, which
 * addChild also uses, unlinks a child from any former parent before linking it, so a node has one
 * parent at a time.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A node of an edited tree; inserting a node takes it from its old parent. */
abstract class BaseNode implements SelectedRow, NodeRef {
  private BaseNode parent;
  private final List children = new ArrayList();

  public BaseNode getParent() {
    return parent;
  }

  public List getChildren() {
    return children;
  }

  public int getChildCount() {
    return children.size();
  }

  public BaseNode getChildAt(int index) {
    return (BaseNode) children.get(index);
  }

  public BaseNode getChild(int index) {
    return getChildAt(index);
  }

  public int getIndex(BaseNode child) {
    return children.indexOf(child);
  }

  public int indexOf(BaseNode child) {
    return getIndex(child);
  }

  public void addChild(@NotNull BaseNode child) {
    insertChild(children.size(), child);
  }

  /**
   * If the child is already here it is removed first, so index counts positions in the list
   * without it.
   */
  public void insertChild(int index, @NotNull BaseNode child) {
    if (child.parent != null) {
      child.parent.remove(child);
    }
    children.add(index, child);
    child.parent = this;
  }

  public void remove(@NotNull BaseNode child) {
    children.remove(child);
    child.parent = null;
  }

  public void removeChild(@NotNull BaseNode child) {
    remove(child);
  }

  public NodeRef getNodeRef() {
    return this;
  }

  public BaseNode getNode() {
    return this;
  }

  /** The child indexes from the root down to this node. */
  public List getPath() {
    // Recurses up to the root, which gives an empty list, then appends this node's index within
    // its parent; a node that is child 2 of the root's child 0 gets [0, 2].
    final List path = parent == null ? new ArrayList() : parent.getPath();
    if (parent != null) {
      path.add(Integer.valueOf(parent.getIndex(this)));
    }
    return path;
  }
}
