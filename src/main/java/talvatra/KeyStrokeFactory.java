package talvatra;

/**
 * Creates an empty entry for readFrom to fill.
 */
final class KeyStrokeFactory implements ComponentFactory {
  public XmlPersistable create() {
    return new KeyStrokeEntry();
  }
}
