package talvatra;

/** Creates an empty object for the loader to fill. */
public interface PersistableFactory {
  Persistable create();
}
