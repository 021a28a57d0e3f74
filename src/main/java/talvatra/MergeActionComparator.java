/*
 * Orders merge actions by their paths' path() values, then numerically by revision, so one path's
 * actions stay together in revision order.
 */
package talvatra;

import java.util.Comparator;

/** Orders merge actions by path, then revision. */
public final class MergeActionComparator implements Comparator<MergeAction> {
  public static final MergeActionComparator INSTANCE = new MergeActionComparator();

  public int compare(MergeAction a, MergeAction b) {
    final int byPath = a.getPath().path().compareTo(b.getPath().path());
    return byPath != 0 ? byPath : Long.compare(a.getRevision(), b.getRevision());
  }
}
