package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/**
 * An OK/Cancel dialog over options of type T: the subclass lays out the controls of the option keys,
 * loads them from the options when the dialog is built and saves them back on OK. The callback is
 * told the result when the dialog goes.
 */
abstract class OptionsDialog<T> extends ActionDialog {
  private final String[] keys;
  private final T options;
  private final DialogCallback callback;

  protected OptionsDialog(int style, String title, @NotNull String[] keys, T options, @NotNull DialogCallback callback) {
    super(style, callback.getWindow());
    this.keys = keys;
    this.options = options;
    this.callback = callback;
    setTitle(title);
  }

  protected abstract void buildContent(@NotNull Composite parent);

  protected abstract void applyOptions(T options);

  protected abstract void saveOptions(T options) throws ValidationException;

  /** The keys of the options the dialog offers. */
  public String[] getKeys() {
    return keys;
  }

  public T getOptions() {
    return options;
  }

  /** The dialog as its controls see it: its window, keys and options. */
  protected OptionsDialog<T> getDialogContext() {
    return this;
  }

  /** The option controls in a composite of their own. */
  @NotNull
  protected Control createControl(@NotNull Composite parent) {
    final Composite composite = WidgetFactory.createComposite(parent);
    buildContent(composite);
    return composite;
  }

  @Override
  protected final Control createContent(Composite composite) {
    final Control control = createControl(composite);
    getShell().addListener(SWT.Dispose, event -> onDispose());
    onInit();
    return control;
  }

  /** Runs once the controls exist: loads the options into them. */
  protected void onInit() {
    applyOptions(options);
  }

  protected void onDispose() {
  }

  /** Selects the rows showing the items in the dialog's tables, as if the user had. */
  protected void select(@NotNull java.util.Collection<?> items) {
    select(items, getShell());
  }

  private static void select(java.util.Collection<?> items, Composite parent) {
    for (Control child : parent.getChildren()) {
      if (child instanceof Table table) {
        table.setSelection(java.util.Arrays.stream(table.getItems()).filter(item -> items.contains(item.getData())).toArray(TableItem[]::new));
        table.notifyListeners(SWT.Selection, null);
      }
      else if (child instanceof Composite composite) {
        select(items, composite);
      }
    }
  }

  /** Tells the callback how the dialog was closed. */
  protected void finish() {
    callback.handleResult(getReturnCode());
  }

  /** OK: the options are saved, or the dialog stays open with the reason they cannot be. */
  @Override
  protected void confirm() {
    try {
      saveOptions(options);
      close(2);
    }
    catch (ValidationException e) {
      MessageDialogs.showError(getTitle(), e.getMessage(), e.getDetails(), true, getOwner());
    }
  }
}
