package talvatra;

/** Maps the stored type names to classes and the factories that create them. */
public interface TypeRegistry {
  void register(String name, Class type, PersistableFactory factory);

  /** Lets files that name the type by its older name alias read as the type registered under name. */
  void registerAlias(String alias, String name);
}
