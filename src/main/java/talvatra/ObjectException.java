package talvatra;

/** A document that cannot be turned into objects, or objects that cannot be written. */
public class ObjectException extends ConfigException {
    public ObjectException(String message) {
        super(message);
    }

    public ObjectException(Throwable cause) {
        super(String.valueOf(cause));
        initCause(cause);
    }
}
