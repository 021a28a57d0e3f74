package talvatra;

/** Tells which nodes take part, e.g. which may be dragged. */
interface NodeFilter<T> {
  boolean accepts(T node);
}
