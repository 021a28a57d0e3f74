package talvatra;

/** Items are the same only when they are the same instance. */
final class DefaultItemOrder implements ItemOrder {
    public boolean equals(Object a, Object b) {
        return a == b;
    }

    public int rank(Object obj) {
        return System.identityHashCode(obj);
    }
}
