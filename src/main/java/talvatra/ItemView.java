/*
 * Wraps a JFace TableViewer that has one header column. setLabelProvider must be called before
 * create, which reads the column's title from the provider. create keeps the column as wide as the
 * table's client area. The view's actions are run on double-click.
 */
package talvatra;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.SizeHints;

/** A list under a titled header; a double-click runs the view's action. */
final class ItemView {
  final TableViewer viewer;
  /**
   * Null until setLabelProvider is called; create fails without it.
   */
  private TitledLabelProvider labels;

  ItemView(boolean single, @NotNull Composite parent) {
    viewer = new TableViewer(parent, (single ? SWT.SINGLE : SWT.MULTI) | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
  }

  void setLabelProvider(@NotNull TitledLabelProvider labels) {
    this.labels = labels;
    viewer.setLabelProvider(labels);
  }

  /** Adds the header column, which spans the list's width. */
  void create() {
    final Table table = viewer.getTable();
    table.setHeaderVisible(true);
    final TableColumn column = new TableColumn(table, SWT.LEFT);
    column.setText(labels.getTitle());
    // Resized on every table resize. The client area leaves out the scroll bar, so the column
    // never causes horizontal scrolling.
    table.addListener(SWT.Resize, event -> column.setWidth(table.getClientArea().width));
  }

  void setMinimumSize(@NotNull Point size) {
    SizeHints.setPreferredSize(viewer.getControl(), size);
  }

  void setFilter(@NotNull ViewerFilter filter) {
    // Each call adds another filter, and JFace shows only entries that pass every filter.
    viewer.addFilter(filter);
  }

  void setMenu(Menu menu) {
    viewer.getControl().setMenu(menu);
  }

  void addAction(@NotNull MenuAction action) {
    // Each call adds another double-click listener, so every added action runs on one
    // double-click.
    viewer.addDoubleClickListener(event -> action.getUiAction().run());
  }

  Table getControl() {
    return viewer.getTable();
  }

  /** Selects the given entries. */
  void setItems(@NotNull List items) {
    // Replaces the selection rather than the viewer's content; passing true scrolls to the
    // selected entries.
    viewer.setSelection(new StructuredSelection(items), true);
  }

  void select(Object item) {
    viewer.setSelection(new StructuredSelection(item), true);
  }

  void refresh() {
    viewer.refresh();
  }
}
