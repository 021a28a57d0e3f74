/*
 * Lists a working copy's file statuses in a two-column table and tracks the files the user
 * selects. setInput must come before any refresh, since refresh reads the session and model it
 * stores. After that, each options change lists the files again and reselects the still-listed
 * files that were selected before.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** The files of a working copy with their state, as far down as the mode says and as the dialog's options show them. */
final class FileTableView {
  private final Table table;
  private final Depth mode;
  private final FileTableOptions options;
  /**
   * Rebuilt from the table's selected items by the selection listener; createResult hands out this
   * same list.
   */
  private final List<WcFile> selection = new ArrayList<>();
  private ProjectSession session;
  private WorkingCopyModel model;

  FileTableView(@NotNull TableHeader header, @NotNull Depth mode, @NotNull OptionsDialog<FileTableOptions> dialog) {
    this.mode = mode;
    options = dialog.getOptions();
    table = new Table(header, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
    table.setHeaderVisible(true);
    final GridData data = new GridData(GridData.FILL_BOTH);
    data.widthHint = 500;
    data.heightHint = 250;
    table.setLayoutData(data);
    for (String name : new String[] {"Name", "State"}) {
      final TableColumn column = new TableColumn(table, SWT.LEFT);
      column.setText(name);
      column.setWidth(name.equals("Name") ? 360 : 120);
    }
    header.attach(table);
    table.addListener(SWT.Selection, event -> {
      selection.clear();
      for (TableItem item : table.getSelection()) {
        selection.add((WcFile) item.getData());
      }
    });
    // Any change of an option lists the files again, which can happen after the table is gone,
    // hence the disposed check in refresh.
    options.addListener(this::refresh);
  }

  void setInput(@NotNull ProjectSession session, @NotNull WorkingCopyModel model) {
    this.session = session;
    this.model = model;
    refresh();
  }

  /** Lists the files anew; the selected ones that are still shown stay selected. */
  void refresh() {
    if (table.isDisposed()) {
      return;
    }
    table.removeAll();
    for (SVNStatus status : model.getStatuses(mode)) {
      final SVNStatusType state = status.getCombinedNodeAndContentsStatus();
      // && binds before ||, so unversioned files are hidden unless UNVERSIONED is shown and normal
      // ones unless UNCHANGED is shown; every other state is always listed.
      if (state == SVNStatusType.STATUS_UNVERSIONED && !options.isShown(FileTableOptions.UNVERSIONED)
          || state == SVNStatusType.STATUS_NORMAL && !options.isShown(FileTableOptions.UNCHANGED)) {
        continue;
      }
      final WcFile file = session.getSvnContext().getFile(status.getFile());
      final TableItem item = new TableItem(table, SWT.NONE);
      item.setText(new String[] {file.getRelativePath(), state.toString()});
      item.setData(file);
      // Matched by equals against the files that were selected before removeAll.
      if (selection.contains(file)) {
        table.select(table.indexOf(item));
      }
    }
    // Fires the selection listener so the list is rebuilt from what got reselected, which drops
    // files that are no longer listed.
    table.notifyListeners(SWT.Selection, null);
  }

  /** The result that holds the selected files as the user changes them. */
  FileTableResult createResult() {
    return new FileTableResult(selection, options);
  }
}
