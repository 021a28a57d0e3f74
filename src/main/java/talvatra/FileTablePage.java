/*
 * Shows a resizable dialog that places a file table for the session's working copy above the
 * control built by the OptionsDialog superclass. Building, applying and saving the option content
 * are all delegated to a FileTableOptionsHandler bound to the host. createControl builds the table
 * view first, then the superclass control, then applies the session's initial selection; onInit
 * creates the result from that view before the superclass initialisation runs, and getResult hands
 * it out afterwards.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** 
 * A settings dialog that shows a file table.
 */
@SuppressWarnings( { "ClassWithTooManyMethods", "OverriddenMethodCallDuringObjectConstruction", "ClassWithTooManyFields" })
final class FileTablePage extends OptionsDialog<FileTableOptions> {
  private final FileTableOptionsHandler handler;

  private final ProjectSession context;
  private final WorkingCopyModel model;
  private final FileTableHost host;
  private FileTableView view;
  private FileTableResult result;

  public FileTablePage(@NotNull ProjectSession ctx,
                       WorkingCopyModel model,
                       ApplicationConfiguration options,
                       FileTableHost host,
                       @NotNull String[] keys,
                       @NotNull DialogCallback listener) {
    super(SWT.DIALOG_TRIM | SWT.RESIZE,
          SettingsTexts.fileTableTitle(),
          keys,
          FileTableOptions.create(options),
          listener);
    context = ctx;
    this.model = model;
    this.host = host;
    // The handler keeps the host, so buildContent, applyOptions and saveOptions all route through
    // the same FileTableHost.
    handler = new FileTableOptionsHandler(host);
  }

  @Override
  protected void buildContent(@NotNull Composite parent) {
    handler.createContent(this, parent);
  }

  @Override
  protected void applyOptions(FileTableOptions options) {
    handler.applyOptions(options);
  }

  @Override
  protected void saveOptions(FileTableOptions options) throws ValidationException {
    handler.saveOptions(options);
  }

  @Override
  protected
  @NotNull  Control createControl(@NotNull Composite parent) {
    final Composite composite = WidgetFactory.createComposite(parent);

    final TableHeader tableComposite = TableHeader.create(
      SettingsTexts.tableTitle(host.getTableMode()),
      composite);
    // The column settings come from the session's UI settings;
    // ProjectUiSettings.getMainFrameFileTable creates an empty TableSettings when none was stored.
    tableComposite.setTableSettings(context.getUiSettings().getMainFrameFileTable());

    // The view has to exist before onInit, which calls view.createResult.
    view = new FileTableView(tableComposite, host.getTableMode(), getDialogContext());
    view.setInput(context, model);

    final Control tree = super.createControl(composite);

    // Applied only after super.createControl has built the superclass controls.
    select(context.getInitialSelection());

    // Five columns with one fill column; the table goes to row 0 column 0, the toolbar to row 0
    // column 4, and the superclass control to row 2 spanning all five columns.
    GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    layout.addPreferredColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addWideGapColumn();
    layout.addPreferredColumn();
    layout.addPreferredRow();

    layout.addWideGapRow();
    layout.addFillRow();

    layout.add(tableComposite, 0, 0);
    layout.add(ToolbarFactory.create(view, composite), 0, 4);
    layout.add(tree, 2, 0, 1, 5);
    return composite;
  }

  @Override
  protected void onDispose() {
    finish();
  }

  @Override
  protected void onInit() {
    // Taken before super.onInit; until onInit runs, getResult returns null.
    result = view.createResult();
    super.onInit();
  }

  public FileTableResult getResult() {
    return result;
  }
}
