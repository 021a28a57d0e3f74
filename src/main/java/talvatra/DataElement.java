/*
 * Base for the obj, prop, ref and collection nodes that share the key and type attributes.
 * setAttribute and getAttribute map attribute names onto the typed setters and getters, so parser
 * and writer code can work by name. Subclasses check their extra attribute names first and pass
 * every other name down to these methods.
 */
package talvatra;

public abstract class DataElement extends NamedElement {

    private String key;
    private String type;

    protected DataElement(String aName) {
        super(aName);
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String aKey) {
        // Key and type both pass through Strings.normalize, while the extra attributes in
        // subclasses are stored as given.
        key = Strings.normalize(aKey);
    }

    public final String getType() {
        return type;
    }

    public final void setType(String aType) {
        type = Strings.normalize(aType);
    }

    @Override
    public String toString() {
        // Used in ObjectReader's error messages; for example, key "name" with type "int" prints as
        // name(int).
        return key + "(" + type + ")";
    }

    /**
     * Names other than key and type are ignored silently, so a misspelt attribute does not cause a
     * failure here.
     */
    public void setAttribute(String aName, String aValue) {
        if (aName.equals("key")) {
            setKey(aValue);
        } else if (aName.equals("type")) {
            setType(aValue);
        }
    }

    public String getAttribute(String aName) {
        if (aName.equals("key")) {
            return getKey();
        } else if (aName.equals("type")) {
            return getType();
        } else {
            return null;
        }
    }
}
