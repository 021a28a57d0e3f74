package talvatra;

/**
 * Creates empty mappings for load to fill.
 */
final class KeyStrokeMappingFactory implements PersistableFactory {
  public Persistable create() {
    return new KeyStrokeMapping();
  }
}
