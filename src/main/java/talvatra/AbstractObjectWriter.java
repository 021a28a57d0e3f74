package talvatra;

import java.util.Collection;
import java.util.List;

/** The writers objects save themselves through. */
public abstract class AbstractObjectWriter implements ConfigWriter, ObjectVisitor {

    public static final ConverterSettings DEFAULT_SETTINGS = new ConverterSettings() {
    };

    protected final ConverterSettings settings;

    protected AbstractObjectWriter(ConverterSettings aSettings) {
        settings = aSettings;
    }

    public abstract void writeStringCollection(String aKey, Collection aValues);

    public abstract void writeObjectCollection(String aKey, Collection aValues);

    public void visit(Persistable object) {
        object.save(this);
    }

    /** A list that holds only strings is stored as strings, any other as objects. */
    public void writeList(String key, List list) {
        if (list != null && !list.isEmpty() && list.stream().allMatch(item -> item instanceof String)) {
            writeStringCollection(key, list);
        } else {
            writeObjectCollection(key, list);
        }
    }
}
