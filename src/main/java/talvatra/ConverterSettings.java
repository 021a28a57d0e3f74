package talvatra;

/** Options for converting between objects and documents; AbstractObjectWriter.DEFAULT_SETTINGS sets none. */
public interface ConverterSettings {
}
