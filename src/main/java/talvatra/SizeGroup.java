package talvatra;

/** Columns or rows, possibly of several layouts, that take the size of the largest of them. */
public final class SizeGroup {
  private int size;

  /** Takes a member's wanted size and returns the size all members get. */
  int fit(int wanted) {
    size = Math.max(size, wanted);
    return size;
  }
}
