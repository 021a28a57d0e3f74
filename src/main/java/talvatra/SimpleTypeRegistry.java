package talvatra;

import java.util.Map;

/** The type registry that documents are written and read with. */
public class SimpleTypeRegistry implements TypeRegistry, ClassMappingConfig {
    private final Map names = SimpleHashMap.newHashMap();
    private final Map factories = SimpleHashMap.newHashMap();

    public void register(String name, Class type, PersistableFactory factory) {
        names.put(type, name);
        factories.put(name, factory);
    }

    public String getTypeName(Class type) {
        return (String) names.get(type);
    }

    public Persistable createObject(String typeName) {
        PersistableFactory factory = (PersistableFactory) factories.get(typeName);
        return factory != null ? factory.create() : null;
    }

    public void registerAlias(String alias, String name) {
        factories.put(alias, Check.notNull(factories.get(name)));
    }

    /** Registers a name that is only read: objects are created for it, but never written under it. */
    public void registerFactory(String name, PersistableFactory factory) {
        factories.put(name, factory);
    }

    /** Copies key by key: the maps have no entry set. */
    public void addAll(SimpleTypeRegistry other) {
        other.names.keySet().forEach(type -> names.put(type, other.names.get(type)));
        other.factories.keySet().forEach(name -> factories.put(name, other.factories.get(name)));
    }
}
