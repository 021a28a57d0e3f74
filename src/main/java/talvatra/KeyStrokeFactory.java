package talvatra;

/**
 * Creates an empty entry for load to fill.
 */
final class KeyStrokeFactory implements PersistableFactory {
  public Persistable create() {
    return new KeyStrokeEntry();
  }
}
