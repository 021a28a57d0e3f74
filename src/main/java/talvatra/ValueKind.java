package talvatra;

/** The kind of the values in a stored collection; toString gives the stored name. */
public final class ValueKind {
    private final String name;

    ValueKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
