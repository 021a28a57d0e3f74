package talvatra;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * The readers objects load themselves through. A key that is absent gives the default; a value
 * that is present but wrong fails.
 */
public abstract class AbstractObjectReader implements ConfigReader, ObjectVisitor {

    protected final ConverterSettings settings;

    protected AbstractObjectReader(ConverterSettings aSettings) {
        settings = aSettings;
    }

    protected abstract Boolean readBoolean(String aKey);

    protected abstract Integer readInteger(String aKey);

    protected abstract Long readLong(String aKey);

    protected abstract String readString(String aKey);

    protected abstract Persistable readObject(String aKey);

    protected abstract Persistable readReference(String aKey);

    /** null when the key is absent. */
    protected abstract Collection readCollection(String aKey, ValueKind aDefaultValueKind);

    protected abstract void reportProblem(ProblemException e);

    public void visit(Persistable object) {
        object.load(this);
    }

    public String readString(String key, String defaultValue) {
        return (String) orDefault(() -> readString(key), defaultValue);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        Boolean value = (Boolean) orDefault(() -> readBoolean(key), null);
        return value != null ? value : defaultValue;
    }

    /** Adds the stored items to list. */
    public void readList(String key, List list) {
        Collection items = readCollection(key, ValueKinds.OBJECT);
        if (items != null) {
            list.addAll(items);
        }
    }

    public Persistable readObject(String key, Persistable defaultValue) {
        return (Persistable) orDefault(() -> readObject(key), defaultValue);
    }

    /** The readers throw ProblemException only for an absent key. */
    private static Object orDefault(Supplier read, Object defaultValue) {
        try {
            return read.get();
        } catch (ProblemException e) {
            return defaultValue;
        }
    }

    public int readInt(String key, int defaultValue) {
        Integer value = (Integer) orDefault(() -> readInteger(key), null);
        return value != null ? value : defaultValue;
    }
}
