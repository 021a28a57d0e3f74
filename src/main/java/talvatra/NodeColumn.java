package talvatra;

/** A column of a tree view. */
final class NodeColumn {
  static final NodeColumn FIRST = new NodeColumn(0);

  final int index;

  NodeColumn(int index) {
    this.index = index;
  }
}
