/*
 * Shows a merge's file entries in a three-column table and relays events: SWT selection events go
 * to the selection listeners, and each refresh rebuilds every row from the model and then hands
 * the new row list to the rows listeners. Each row keeps its FileEntry as data, which
 * getSelectedRow returns.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.jetbrains.annotations.NotNull;

/** The files of a merge with their change and state flags. */
public final class FileTable {
  private final Table table;
  private final List<RowsChangeListener> rowsListeners = new ArrayList<>();
  private final List<SelectionChangeListener> selectionListeners = new ArrayList<>();

  public FileTable(@NotNull Composite parent) {
    table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
    table.setHeaderVisible(true);
    for (String title : new String[] {"File", "Change", "State"}) {
      final TableColumn column = new TableColumn(table, SWT.LEFT);
      column.setText(title);
      column.setWidth(title.equals("File") ? 220 : 140);
    }
    table.addListener(SWT.Selection, event -> selectionListeners.forEach(SelectionChangeListener::selectionChanged));
  }

  public Table getControl() {
    return table;
  }

  public void addRowsChangeListener(@NotNull RowsChangeListener listener) {
    rowsListeners.add(listener);
  }

  public void addSelectionChangeListener(@NotNull SelectionChangeListener listener) {
    selectionListeners.add(listener);
  }

  public Object getSelectedRow() {
    // The table allows a single selection, so the first selected item is the only one; null when
    // nothing is selected.
    return table.getSelectionCount() == 0 ? null : table.getSelection()[0].getData();
  }

  /** Shows the model's files, keeping the selected one selected. */
  public void refresh(@NotNull FileStateModel model) {
    final Object selected = getSelectedRow();
    table.removeAll();
    final List<FileEntry> rows = model.getEntries();
    for (FileEntry entry : rows) {
      final TableItem item = new TableItem(table, SWT.NONE);
      item.setData(entry);
      item.setText(new String[] {entry.getFile().getRelativePath(), entry.getAction() != null ? entry.getAction().change() : "", entry.getFlagText()});
      // Compared by identity, which works because the model hands out the same FileEntry for a
      // file each time, so the selected entry is found again after removeAll.
      if (entry == selected) {
        table.setSelection(item);
      }
    }
    for (RowsChangeListener listener : rowsListeners) {
      listener.rowsChanged(rows);
    }
  }
}
