package talvatra;

import java.util.List;

/** A node that sorts by its place in the tree. */
interface SortableNode {
  /** The child indexes from the root down to the node. */
  List getPath();
}
