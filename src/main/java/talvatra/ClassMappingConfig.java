package talvatra;

/** A class mapping that also serves as the converter settings. */
public interface ClassMappingConfig extends ClassMapping, ConverterSettings {
}
