/*
 * Indexes a data element's children by key and tracks which keys are still unfetched, so a reader
 * can report children it never consumed. The constructor takes the snapshot, each fetch removes
 * its key from the pending list, and reportUnfetched sends a single DataException listing what
 * remains.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ChildFetcher {

    private final DataElement parent;
    private final Map elements = new HashMap();
    private final List unfetchedKeys = new ArrayList();

    public ChildFetcher(DataElement parent) {
        this.parent = parent;
        indexChildren(parent, elements);
    }

    public DataElement fetch(String key) {
        DataElement el = (DataElement) elements.get(key);
        // Removing a key that is not in the list does nothing, so fetching an unknown key just
        // returns null.
        unfetchedKeys.remove(key);
        return el;
    }

    public void reportUnfetched(ProblemHandler problemHandler) {
        if (unfetchedKeys.isEmpty()) {
            return;
        }

        StringBuilder buf = new StringBuilder();
        buf.append("The following child elements were not fetched by '");
        buf.append(parent);
        buf.append("':");

        Iterator keys = unfetchedKeys.iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            DataElement el = (DataElement) elements.get(key);
            buf.append("  ");
            buf.append(el);
        }

        problemHandler.reportProblem(new DataException(buf.toString()));
    }

    private void indexChildren(DataElement parent, Map result) {
        Iterator it = parent.children();
        while (it.hasNext()) {
            DataElement next = (DataElement) it.next();
            // With duplicate keys the map keeps only the last child, but the list holds the key
            // once per child. One fetch therefore leaves a copy to be reported.
            result.put(next.getKey(), next);
            unfetchedKeys.add(next.getKey());
        }
    }

}
