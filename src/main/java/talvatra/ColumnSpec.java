package talvatra;

/** How a column (or row) of a GridLayoutBuilder is sized. */
public enum ColumnSpec {
  /** Exactly its size. */
  FIXED,
  /** What its controls want, at least its size. */
  PREFERRED,
  /** Like PREFERRED, and it takes a share of the spare space. */
  FILL
}
