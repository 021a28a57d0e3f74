/*
 * Presents SimpleHashMap's keys as a Set by reading the map's fields directly: size, modCount and
 * table. The set's changes go through the map's own remove and clear. The nested iterator walks
 * the buckets in index order, following each bucket's chain through next. Its keys flag picks
 * whether it returns keys or values.
 */
package talvatra;

import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Live view of the keys of a SimpleHashMap. */
final class KeySetView extends AbstractSet {
    private final SimpleHashMap map;

    KeySetView(SimpleHashMap map) {
        this.map = map;
    }

    public Iterator iterator() {
        return new EntryIterator(map, true);
    }

    public int size() {
        return map.size;
    }

    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    public boolean remove(Object o) {
        // The map's remove result is not used, so a drop in size is what shows that the key
        // existed. Removing an absent key leaves the size the same and returns false.
        int size = map.size;
        map.remove(o);
        return map.size != size;
    }

    public void clear() {
        map.clear();
    }

    /** Walks the table's chains; fails fast when the map changes other than through remove. */
    static final class EntryIterator implements Iterator {
        private final SimpleHashMap map;
        private final boolean keys;
        private int expectedModCount;
        private int index;
        private HashEntry next;
        private HashEntry current;

        EntryIterator(SimpleHashMap map, boolean keys) {
            this.map = map;
            this.keys = keys;
            // A snapshot of modCount; next and remove compare against it to detect changes made
            // elsewhere.
            expectedModCount = map.modCount;
            // Finds the first non-empty bucket up front, so hasNext is correct before the first
            // next.
            advance();
        }

        private void advance() {
            // index is the next bucket to scan. The loop stops at the first non-empty one or at
            // the end of the table, leaving next null there.
            while (next == null && index < map.table.length) {
                next = map.table[index++];
            }
        }

        public boolean hasNext() {
            return next != null;
        }

        public Object next() {
            if (map.modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (next == null) {
                throw new NoSuchElementException();
            }
            current = next;
            // Follows the current chain first; advance scans further buckets only when the chain
            // has ended.
            next = current.next;
            advance();
            // Keys go through SimpleHashMap.unmaskNull before being returned; values are returned
            // as stored.
            return keys ? SimpleHashMap.unmaskNull(current.key) : current.value;
        }

        public void remove() {
            // current is cleared after each removal, so a second remove without a next throws.
            if (current == null) {
                throw new IllegalStateException();
            }
            if (map.modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            // next was taken before this removal, so iteration goes on from there. Taking modCount
            // again keeps the iterator's own removal from failing the next check.
            map.remove(SimpleHashMap.unmaskNull(current.key));
            current = null;
            expectedModCount = map.modCount;
        }
    }
}
