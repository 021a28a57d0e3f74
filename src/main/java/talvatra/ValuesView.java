/*
 * Exposes a SimpleHashMap's values as a Collection without copying them: size, contains and clear
 * go straight to the map, so changes show through in both directions.
 */
package talvatra;

import java.util.AbstractCollection;
import java.util.Iterator;

/** Live view of the values of a SimpleHashMap. */
final class ValuesView extends AbstractCollection {
    private final SimpleHashMap map;

    ValuesView(SimpleHashMap map) {
        this.map = map;
    }

    public Iterator iterator() {
        return new KeySetView.EntryIterator(map, false);
    }

    public int size() {
        return map.size;
    }

    public boolean contains(Object o) {
        return map.containsValue(o);
    }

    public void clear() {
        map.clear();
    }
}
