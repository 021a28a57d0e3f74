package talvatra;

import java.util.List;

/** Moves dropped nodes in a tree; position -1 is before the target, 0 inside it, 1 after it. */
interface TreeOperation<T> {
  void onStart();

  boolean isPlaceholderNode(T node);

  boolean canDrop(T node, T target, int position);

  void moveNode(T node, T target, int position);

  /** Inserts new nodes for entries dropped from another view. */
  void moveNodes(List items, T target, int position);

  void onEnd();
}
