/*
 * Node for a "ref" element that adds an id attribute to key and type; it carries no children, and
 * ObjectReader passes its type and id to the resolver's createReference.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

final class ReferenceElement extends DataElement {

    public ReferenceElement() {
        super("ref");
    }

    /**
     * Stored as given; the writer puts the LabelProvider's reference id here, or _NULL_ when that
     * id is null.
     */
    private String id;

    private static final List attributeNames = Arrays.asList(
            new String[]{
                    "key",
                    "type",
                    "id"});

    public String getId() {
        return id;
    }

    public void setId(String aId) {
        id = aId;
    }

    /**
     * The name id is handled here; every other name goes to DataElement.
     */
    @Override
    public void setAttribute(String aName, String aValue) {
        if (aName.equals("id")) {
            setId(aValue);
        } else {
            super.setAttribute(aName, aValue);
        }
    }

    @Override
    public String getAttribute(String aName) {
        if (aName.equals("id")) {
            return id;
        } else {
            return super.getAttribute(aName);
        }
    }

    public List getAttributeNames() {
        return attributeNames;
    }
}
