/*
 * Node for a "collection" element that lists key and type as its attribute names; its child
 * elements hold the collection's items, one element per item.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

final class CollectionElement extends DataElement {

    public CollectionElement() {
        super("collection");
    }

    /**
     * Fixed attribute names, in this order, shared by every instance; they do not include value or
     * id.
     */
    private static final List attributeNames = Arrays.asList(
            new String[]{
                    "key",
                    "type"});

    public List getAttributeNames() {
        return attributeNames;
    }

}
