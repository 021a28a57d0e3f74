package talvatra;

/** Stored XML, or a value in it, that cannot be read. */
public class XmlException extends Exception {
    public XmlException(String message) {
        super(message);
    }
}
