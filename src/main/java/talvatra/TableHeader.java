package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.toolkit.gui.TableSettings;

/** A title above a table whose column widths are kept in table settings. */
final class TableHeader extends Composite {
  private TableSettings settings;

  private TableHeader(Composite parent) {
    super(parent, SWT.NONE);
  }

  static TableHeader create(String title, @NotNull Composite parent) {
    final TableHeader header = new TableHeader(parent);
    header.setLayout(new GridLayout());
    WidgetFactory.createLabel(title, header);
    return header;
  }

  void setTableSettings(@NotNull TableSettings settings) {
    this.settings = settings;
  }

  /** The table below the title: it takes the stored widths, and each width the user gives a column is stored. */
  void attach(@NotNull Table table) {
    final java.util.List widths = settings.getColumnWidths();
    final TableColumn[] columns = table.getColumns();
    for (int i = 0; i < columns.length && i < widths.size(); i++) {
      columns[i].setWidth(Integer.parseInt((String) widths.get(i)));
    }
    for (TableColumn column : columns) {
      column.addListener(SWT.Resize, event -> {
        widths.clear();
        for (TableColumn each : columns) {
          widths.add(String.valueOf(each.getWidth()));
        }
      });
    }
  }

  @Override
  protected void checkSubclass() {
  }
}
