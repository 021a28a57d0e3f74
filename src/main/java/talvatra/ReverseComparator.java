/*
 * Raw comparator that orders SortableNode values in the reverse of TreeNode.compareNodes;
 * arguments of other types fail the cast with a ClassCastException.
 */
package talvatra;

import java.util.Comparator;

class ReverseComparator implements Comparator {
    final MenuStructureEditor owner;

    ReverseComparator(MenuStructureEditor owner) {
        this.owner = owner;
    }

    public int compareReversed(SortableNode o1, SortableNode o2) {
        // Example: a compareNodes result of 1 becomes -1.
        return -1 * TreeNode.compareNodes(o1, o2);
    }

    @SuppressWarnings({"RawUseOfParameterizedType"})
    public int compare(Object o1, Object o2) {
        return compareReversed((SortableNode) o1, (SortableNode) o2);
    }
}
