package talvatra;

import java.util.Objects;

/** Items are the same when they are equal, and hash by their hashCode. */
final class AlternateItemOrder implements ItemOrder {
    public boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public int rank(Object obj) {
        return Objects.hashCode(obj);
    }
}
