/*
 * Wraps a raw ArrayList so that after each mutation the Runnable is called. Only add, add at an
 * index, addAll, remove, removeAll and clear are overridden; set, retainAll, removeIf and iterator
 * removal are inherited and do not call it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;

/** The entries of a list view; every change shows in the view. */
final class ItemList extends ArrayList {
  private final Runnable changed;

  ItemList(Runnable changed) {
    this.changed = changed;
  }

  public boolean add(Object o) {
    // ArrayList.add always returns true, so its result is not needed.
    super.add(o);
    changed.run();
    return true;
  }

  public void add(int index, Object o) {
    super.add(index, o);
    changed.run();
  }

  public boolean addAll(Collection c) {
    // The callback runs even when nothing changed. An empty addAll, or a remove of an absent
    // element, still calls it.
    final boolean result = super.addAll(c);
    changed.run();
    return result;
  }

  public boolean remove(Object o) {
    final boolean result = super.remove(o);
    changed.run();
    return result;
  }

  public boolean removeAll(Collection c) {
    final boolean result = super.removeAll(c);
    changed.run();
    return result;
  }

  public void clear() {
    super.clear();
    changed.run();
  }
}
