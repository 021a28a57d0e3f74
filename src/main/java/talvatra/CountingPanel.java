/*
 * Sheet dialog that asks for a whole number from 1 to the limit given at construction, reusing the
 * go-to-line title and label texts. createContent wraps a single labeled text field in an
 * IntegerInput and registers the dialog as that field's input listener. Each input update re-runs
 * refreshState, so the primary action is enabled only while the value validates. confirm copies
 * the validated value into count before the base confirm runs, and callers read it afterwards
 * through getResult.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class CountingPanel extends ActionDialog
  implements TextInputListener
{
  private final int limit;
  private IntegerInput checker;
  private int count;

  public CountingPanel(int limit, @NotNull ShellProvider owner)
  {
    super(SWT.SHEET | SWT.DIALOG_TRIM, owner);

    this.limit = limit;
    setTitle(DialogTexts.getGotoLineTitle());
  }

  @Override
  public void onUpdate(@NotNull TextInputEvent event)
  {
    refreshState();
  }

  @NotNull
  @Override
  protected Control createContent(@NotNull Composite parent)
  {
    Composite p = WidgetFactory.createComposite(parent);
    LabeledTextField listeningPanel = LabeledTextField.create(DialogTexts.getGotoLineLabel(), p);
    // checker is null until this assignment, so refreshState can only run from this point on.
    this.checker = new IntegerInput(listeningPanel, 1, this.limit);
    listeningPanel.focus();
    listeningPanel.addInputListener(this);

    // Sets the enabled state for the field's starting content; otherwise the primary action keeps
    // the base dialog's state until the first input update.
    refreshState();

    GridLayoutBuilder builder = new GridLayoutBuilder(p);
    builder.removeMargins();
    builder.removeSpacing();
    builder.addFillRow();
    builder.addDefaultColumn();
    builder.place(listeningPanel, 0, 0);

    if (p == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return p;
  }

  @Override
  protected void confirm() {
    try {
      // confirm is reachable only with a valid value because refreshState disables the action
      // otherwise, so a ValidationException here is treated as an unexpected state.
      this.count = this.checker.getValue();
    } catch (ValidationException e) {
      throw new UnexpectedStateException(e);
    }

    super.confirm();
  }

  /**
   * Returns 0 until confirm has stored a value.
   */
  public int getResult() {
    return this.count;
  }

  // the confirm button is only enabled for a valid number
  private void refreshState() {
    boolean valid;
    try {
      this.checker.getValue();
      valid = true;
    } catch (ValidationException e) {
      valid = false;
    }

    getPrimaryAction().setEnabled(valid);
  }
}
