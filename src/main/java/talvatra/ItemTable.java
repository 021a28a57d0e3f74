/*
 * Shows a list of items in an SWT Table, one row per item, with each item stored as its row's
 * data. setItems copies and sorts the items, rebuilds the rows, fills their texts through refresh,
 * and notifies the listeners. Columns are kept in table order and are matched to sort keys by
 * title.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.SizeHints;

/** A table of items, one per row, with text columns, sorted by its sort keys. */
public final class ItemTable {
  private final Table table;
  /**
   * A column's position here is its table column index, which refresh uses with setText.
   */
  private final List<TextColumn> columns = new ArrayList<>();
  private final List<SelectionChangeListener> listeners = new ArrayList<>();
  private List<Object> items = new ArrayList<>();
  /**
   * Empty by default, so setItems keeps the order it is given.
   */
  private SortKey[] sortKeys = {};

  public ItemTable(boolean multiSelect, @NotNull Composite parent) {
    table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | (multiSelect ? SWT.MULTI : SWT.SINGLE));
    table.setHeaderVisible(true);
    // Listeners get no arguments; they read the state back through getSelectedItem or
    // getSelectedItems.
    table.addListener(SWT.Selection, event -> fireSelection());
  }

  public void addColumn(@NotNull TextColumn column) {
    columns.add(column);
    final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
    tableColumn.setText(column.getTitle());
    tableColumn.setWidth(160);
  }

  public void setPreferredSize(@NotNull Point size) {
    SizeHints.setPreferredSize(table, size);
  }

  public void setSortKeys(@NotNull SortKey[] keys) {
    // Takes effect only at the next setItems; rows already shown are not sorted again.
    sortKeys = keys;
  }

  public void addSelectionChangeListener(@NotNull SelectionChangeListener listener) {
    listeners.add(listener);
  }

  public Control getControl() {
    return table;
  }

  public Table getTableControl() {
    return table;
  }

  public void setItems(@NotNull List newItems) {
    // Copies the list, so sorting does not reorder the caller's list.
    items = new ArrayList<>(newItems);
    // Sorts the whole list once per key. List.sort is stable, so the last key decides the order
    // and earlier keys only break ties. With keys [Name, Date], rows are ordered by Date, and rows
    // with the same Date by Name. A key naming a column that does not exist throws
    // NoSuchElementException.
    for (SortKey key : sortKeys) {
      final TextColumn column = columns.stream().filter(c -> c.getTitle().equals(key.column())).findFirst().orElseThrow();
      // Compares text as strings, so "10" sorts before "9", and a null text compares as "null".
      final Comparator<Object> order = Comparator.comparing(item -> String.valueOf(column.getText(item)));
      items.sort(key.descending() ? order.reversed() : order);
    }
    table.removeAll();
    for (Object item : items) {
      new TableItem(table, SWT.NONE).setData(item);
    }
    refresh();
    // Listeners are told even if the selection did not change; removeAll has already cleared the
    // old selection.
    fireSelection();
  }

  public List getItems() {
    // Returns the internal sorted list; changing it does not change the rows.
    return items;
  }

  /** The rows' texts anew. */
  public void refresh() {
    for (TableItem row : table.getItems()) {
      for (int i = 0; i < columns.size(); i++) {
        final String text = columns.get(i).getText(row.getData());
        // A column that gives null shows an empty cell.
        row.setText(i, text != null ? text : "");
      }
    }
  }

  public void selectFirstItem() {
    if (!items.isEmpty()) {
      table.setSelection(0);
      // SWT does not send a Selection event for a programmatic setSelection, so listeners are
      // notified here directly.
      fireSelection();
    }
  }

  public Object getSelectedItem() {
    // With several rows selected, only the first selected row's item is returned; with none, null.
    return table.getSelectionCount() == 0 ? null : table.getSelection()[0].getData();
  }

  public List getSelectedItems() {
    final List<Object> selected = new ArrayList<>();
    for (TableItem row : table.getSelection()) {
      selected.add(row.getData());
    }
    return selected;
  }

  private void fireSelection() {
    for (SelectionChangeListener listener : listeners) {
      listener.selectionChanged();
    }
  }
}
