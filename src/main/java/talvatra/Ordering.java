package talvatra;

/** Decides whether two items count as the same item. */
public interface Ordering {
    boolean equals(Object a, Object b);
}
