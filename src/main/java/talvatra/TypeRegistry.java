package talvatra;

/** Maps the stored type names to classes and the factories that create them. */
public interface TypeRegistry {
  void register(String name, Class type, PersistableFactory factory);
}
