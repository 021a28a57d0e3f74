package talvatra;

/** A selected row of a tree view. */
interface SelectedRow {
  NodeRef getNodeRef();
}
