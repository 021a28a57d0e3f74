package talvatra;

/** A document that is not well-formed XML or holds an unknown element. */
public class DocumentParseException extends XmlException {
    public DocumentParseException(String message) {
        super(message);
    }
}
