/*
 * Fixed three-slot container that DateTimeEditor fills to order the fields of its date and time
 * rows.
 */
package talvatra;

/**
 * Holds at most three editors in the order they were added. Adding a fourth throws
 * CheckFailedException.
 */
public final class EditorGroup {
    private FieldEditor first;
    private FieldEditor second;
    private FieldEditor third;

    public FieldEditor getFirst() {
        return first;
    }

    public FieldEditor getSecond() {
        return second;
    }

    public FieldEditor getThird() {
        return third;
    }

    private boolean contains(FieldEditor editor) {
        return first == editor || second == editor || third == editor;
    }

    /**
     * Fills the first empty slot; a slot, once filled, is never changed.
     */
    final void add(FieldEditor field) {
        if (first == null)
            first = field;
        else if (second == null)
            second = field;
        else if (third == null)
            third = field;
        else
            throw new CheckFailedException("too much editors added");
    }

    /**
     * Checks identity rather than equals, so an editor already held in any slot is skipped.
     */
    final void addIfAbsent(FieldEditor field) {
        if (contains(field)) return;
        add(field);
    }
}
