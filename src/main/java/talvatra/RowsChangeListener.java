package talvatra;

import java.util.Collection;

/** Told when a table's rows were replaced. */
public interface RowsChangeListener {
  void rowsChanged(Collection rows);
}
