package talvatra;

import java.util.Collection;
import java.util.List;

/** A selected entry of a list an action works on; it can be taken while the list still holds it. */
class TreeNode {
  private final Object value;
  private final Collection owner;

  TreeNode(Object value, Collection owner) {
    this.value = value;
    this.owner = owner;
  }

  public Object getValue() {
    return value;
  }

  public boolean isDeletable() {
    return owner.contains(value);
  }

  /** Tree order: a parent before its children, earlier siblings before later ones. */
  static int compareNodes(SortableNode o1, SortableNode o2) {
    final List p1 = o1.getPath();
    final List p2 = o2.getPath();
    for (int i = 0; i < Math.min(p1.size(), p2.size()); i++) {
      final int c = ((Integer) p1.get(i)).compareTo((Integer) p2.get(i));
      if (c != 0) {
        return c;
      }
    }
    return Integer.compare(p1.size(), p2.size());
  }
}
