/*
 * Defines one shared ValueKind per stored property type and maps a stored type name back to its
 * constant. fromName compares the given name with each constant's toString in array order, so only
 * the exact, case-sensitive spelling matches, and an unknown or null name gives null.
 */
package talvatra;

/** The value kinds, named as the property types a document stores. */
public final class ValueKinds {
    public static final ValueKind BOOLEAN = new ValueKind("boolean");
    public static final ValueKind BYTE = new ValueKind("byte");
    public static final ValueKind CHARACTER = new ValueKind("char");
    public static final ValueKind DOUBLE = new ValueKind("double");
    public static final ValueKind FLOAT = new ValueKind("float");
    public static final ValueKind INTEGER = new ValueKind("int");
    public static final ValueKind LONG = new ValueKind("long");
    public static final ValueKind OBJECT = new ValueKind("obj");
    public static final ValueKind REFERENCE = new ValueKind("ref");
    public static final ValueKind SHORT = new ValueKind("short");
    public static final ValueKind STRING = new ValueKind("String");

    /**
     * fromName searches only this array, so a new constant must also be added here or its name
     * will resolve to null.
     */
    private static final ValueKind[] ALL = {BOOLEAN, BYTE, CHARACTER, DOUBLE, FLOAT, INTEGER, LONG, OBJECT, REFERENCE, SHORT, STRING};

    /** null for an unknown name. */
    public static ValueKind fromName(String name) {
        for (ValueKind kind : ALL) {
            if (kind.toString().equals(name)) {
                return kind;
            }
        }
        return null;
    }
}
