package talvatra;

import java.util.Map;

/** Names objects for ObjectWriter: type names from the mapping, ids numbered per instance. */
public final class ClassLabelProvider implements LabelProvider {
    private final ClassMapping mapping;
    private final Map ids = SimpleHashMap.newIdentityMap();
    private Persistable root;

    public ClassLabelProvider(ClassMapping mapping) {
        this.mapping = mapping;
    }

    /** A reference names the id its object is written with. */
    public String getReferenceId(Persistable item) {
        return getId(item);
    }

    public String getId(Persistable item) {
        String id = (String) ids.get(item);
        if (id == null) {
            id = String.valueOf(ids.size() + 1);
            ids.put(item, id);
        }
        return id;
    }

    public String getTypeName(Persistable item) {
        String name = mapping.getTypeName(item.getClass());
        if (name == null) {
            throw new ObjectResolveException("No type name for " + item.getClass().getName());
        }
        return name;
    }

    /** Records the root of the last document built completely. */
    public void remember(Persistable root) {
        this.root = root;
    }
}
