package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.jetbrains.annotations.NotNull;

/** The tool bar beside a file table: Refresh lists the working copy anew. */
final class ToolbarFactory {
  static ToolBar create(@NotNull FileTableView view, @NotNull Composite parent) {
    final ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
    final ToolItem refresh = new ToolItem(toolBar, SWT.PUSH);
    refresh.setText("Refresh");
    refresh.addListener(SWT.Selection, event -> view.refresh());
    return toolBar;
  }
}
