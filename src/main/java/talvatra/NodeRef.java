package talvatra;

/** Refers to a tree node. */
interface NodeRef extends SortableNode {
  BaseNode getNode();
}
