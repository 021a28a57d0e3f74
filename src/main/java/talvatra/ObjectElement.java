/*
 * Node for an "obj" element that adds an id attribute to key and type; ObjectReader passes its
 * type and id to the resolver to create the instance, and its child elements hold that object's
 * fields.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

final class ObjectElement extends DataElement {

    public ObjectElement() {
        super("obj");
    }

    /**
     * Stored as given, without the normalization that key and type receive.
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
