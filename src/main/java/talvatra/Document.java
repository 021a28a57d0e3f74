package talvatra;

/** An element tree as it is parsed from or written to XML. */
public final class Document {
    private NamedElement root;

    public NamedElement getRoot() {
        return root;
    }

    public void setRoot(NamedElement aRoot) {
        root = aRoot;
    }
}
