package talvatra;

/**
 * Creates empty mappings for readFrom to fill.
 */
final class KeyStrokeMappingFactory implements ComponentFactory {
  public XmlPersistable create() {
    return new KeyStrokeMapping();
  }
}
