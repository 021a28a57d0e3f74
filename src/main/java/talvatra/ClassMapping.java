package talvatra;

/** Maps classes to the type names stored in documents, and type names to new objects. */
public interface ClassMapping {
    /** null for a class with no type name. */
    String getTypeName(Class type);

    /** null for an unknown type name. */
    Persistable createObject(String typeName);
}
