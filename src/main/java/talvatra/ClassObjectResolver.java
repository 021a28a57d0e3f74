/*
 * Maps ids read from a document to the objects created for them, so a later reference with the
 * same id returns that same object.
 */
package talvatra;

import java.util.Map;

/** Creates objects from the mapping by type name and resolves references by the ids read so far. */
public final class ClassObjectResolver implements ObjectResolver {
    private final ClassMapping mapping;
    private final Map objects = SimpleHashMap.newHashMap();

    public ClassObjectResolver(ClassMapping mapping) {
        this.mapping = mapping;
    }

    public void beforeRead(Document aRootDocument) {
        // Clearing per document keeps ids of a previous read from resolving.
        objects.clear();
    }

    public Persistable createObject(String aCanonicalClassName, String aUid, DataElement aUidHelper) {
        Persistable object = mapping.createObject(aCanonicalClassName);
        if (object == null) {
            throw new ObjectResolveException("Unknown type '" + aCanonicalClassName + "' in " + aUidHelper);
        }
        // A repeated id replaces the earlier object.
        objects.put(aUid, object);
        return object;
    }

    public Persistable createReference(String aCanonicalClassName, String aUid, DataElement aUidHelper) {
        // Only ids created earlier in the read resolve; a reference before its object throws.
        Persistable object = (Persistable) objects.get(aUid);
        if (object == null) {
            throw new ObjectResolveException("No object with id '" + aUid + "' before " + aUidHelper);
        }
        return object;
    }
}
