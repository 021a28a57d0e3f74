/*
 * Node for a "prop" element that adds a text value to key and type; ObjectWriter puts the escaped
 * or plain text into value, and ObjectReader parses it back according to the type text.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

final class PropertyElement extends DataElement {

    public PropertyElement() {
        super("prop");
    }

    /**
     * Stored as given, unlike key and type, so spaces around it stay part of the text that is
     * parsed.
     */
    private String value;

    private static final List attributeNames = Arrays.asList(
            new String[]{
                    "key",
                    "value",
                    "type"});

    public String getValue() {
        return value;
    }

    public void setValue(String aValue) {
        value = aValue;
    }

    /**
     * The name value is handled here; every other name goes to DataElement.
     */
    @Override
    public void setAttribute(String aName, String aValue) {
        if (aName.equals("value")) {
            setValue(aValue);
        } else {
            super.setAttribute(aName, aValue);
        }
    }

    @Override
    public String getAttribute(String aName) {
        if (aName.equals("value")) {
            return value;
        } else {
            return super.getAttribute(aName);
        }
    }

    public List getAttributeNames() {
        return attributeNames;
    }
}
