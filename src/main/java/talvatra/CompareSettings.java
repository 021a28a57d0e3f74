/*
 * Extends BaseSettings with one extra flag, which is saved and loaded after the base fields.
 * create builds a type registry that maps the name "CompareSettings" to this class and its
 * factory, then adds the types from registerTypes.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class CompareSettings
        extends BaseSettings {

    private boolean ignoreBinaryMIMEType;

    public static TypeRegistry create () {
        final SimpleTypeRegistry s = new SimpleTypeRegistry();
        s.register("CompareSettings", CompareSettings.class, new CompareSettingsFactory());
        registerTypes(s);
        return s;
    }

    public boolean getIgnoreBinaryMIMEType () {
        return this.ignoreBinaryMIMEType;
    }

    public void setIgnoreBinaryMIMEType (final boolean ignoreBinaryMIMEType) {
        this.ignoreBinaryMIMEType = ignoreBinaryMIMEType;
    }

    @Override
    public void save (@NotNull final ConfigWriter writer) {
        // Base fields are written first; load reads them in the same order.
        super.save(writer);
        writer.writeBoolean("ignoreBinaryMIMEType", this.ignoreBinaryMIMEType);
    }

    @Override
    public void load (@NotNull final ConfigReader reader)
            throws ConfigException {
        super.load(reader);
        this.ignoreBinaryMIMEType = reader.readBoolean("ignoreBinaryMIMEType", this.ignoreBinaryMIMEType);
    }
}
