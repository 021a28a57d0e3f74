package talvatra;

/** A problem in stored data that a reader can report and read on past. */
public class ProblemException extends ConfigException {
    public ProblemException(String message) {
        super(message);
    }
}
