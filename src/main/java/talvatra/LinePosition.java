package talvatra;

/** A line of one of the merge view's panes. */
class LinePosition {
  final int line;

  LinePosition(int line) {
    this.line = line;
  }
}
