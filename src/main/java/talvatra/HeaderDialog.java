/*
 * Builds a dialog whose header shows a title and a message above the subclass's own area, with a
 * button bar below. configureShell creates the controls in a fixed order: a contents composite
 * holding a body and the footer, then the header, then the area from createDialogArea, then the
 * buttons from createButtons. A GridLayoutBuilder on the body stacks the title, the message label
 * and the area. The ValidationBinder is made with this dialog and is run once all controls exist.
 * showProblem swaps the message label's text and grows the shell to fit it.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.FontRegistry;
import com.syntevo.q.gui.LayoutMetrics;
import com.syntevo.q.gui.SizeHints;
import com.syntevo.q.gui.TextControlFactory;
import com.syntevo.q.gui.WidgetFactory;

/**
 * A dialog with a header (title and message) above its area and OK/Cancel below; it is built in
 * configureShell. While the bound input is invalid, the header shows why and OK is disabled.
 */
public abstract class HeaderDialog extends BaseDialog {
  private final String headerTitle;
  private final String headerMessage;
  private final ShellProvider context;
  /**
   * Shared by configureShell, isInputValid and getValidationBinder, so every caller works with the
   * same bound inputs.
   */
  private final ValidationBinder binder = new ValidationBinder(this);
  /**
   * The OK button runs okPressed through this action, so a subclass that overrides okPressed
   * changes what the button and every other user of getOkAction do.
   */
  private final UiAction okAction = new UiAction(CommonTexts.getOk()) {
    protected void onAction() {
      okPressed();
    }
  };
  /**
   * Null until configureShell runs; showProblem checks for null and for disposal, so calls before
   * the shell is built or after it is gone do nothing.
   */
  private Label messageLabel;

  protected HeaderDialog(int style, String headerTitle, String headerMessage, @NotNull ShellProvider context) {
    super(style, context);
    this.headerTitle = headerTitle;
    this.headerMessage = headerMessage;
    this.context = context;
  }

  /**
   * The subclass builds its content as a child of the body composite, and the control it returns
   * is put in the grid's fill row.
   */
  @NotNull
  protected abstract Control createDialogArea(@NotNull Composite parent);

  @Override
  protected void configureShell(@NotNull Shell newShell) {
    super.configureShell(newShell);
    final Composite contents = WidgetFactory.createComposite(newShell);
    final Composite body = WidgetFactory.createComposite(contents);
    final Control title = TextControlFactory.createText(headerTitle, FontRegistry.getInstance().getHeaderFont(), 500, body);
    messageLabel = new Label(body, SWT.WRAP);
    final Control area = createDialogArea(body);
    final ButtonBarBuilder footer = new ButtonBarBuilder(contents);
    // Runs before createDefaultBar so that the bar includes every button added here, including
    // those from a subclass that overrides createButtons.
    createButtons(footer);
    final Control bar = footer.createDefaultBar();
    // The body's grid has one filling column and five rows: 0 title, 1 gap, 2 message, 3 a fixed
    // section gap, 4 a row that takes the spare height for the area. The place calls below use
    // indices 0, 2 and 4.
    final GridLayoutBuilder grid = new GridLayoutBuilder(body);
    grid.fillColumn();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.fixedRow(LayoutMetrics.getInstance().getSectionGap());
    grid.fillRow();
    grid.place(title, 0, 0);
    grid.place(messageLabel, 2, 0);
    grid.place(area, 4, 0);
    ButtonDialogBase.layoutFooter(body, bar, contents);
    // Runs only after the title, the message label, the area and the buttons exist, so the first
    // check sees complete input.
    binder.validate();
  }

  /** OK (the default button) and Cancel. */
  protected void createButtons(@NotNull ButtonBarBuilder footer) {
    final Button ok = footer.addButton(okAction, ButtonKind.AFFIRMATION);
    footer.addButton(new DialogAction(this, CommonTexts.getCancel(), -1), ButtonKind.CANCEL);
    // Makes OK the default button, so Enter in the dialog triggers OK.
    setDefaultButton(ok);
  }

  protected void okPressed() {
    close(2);
  }

  public UiAction getOkAction() {
    return okAction;
  }

  public ValidationBinder getValidationBinder() {
    return binder;
  }

  public boolean isInputValid() {
    // Validates again on every call rather than returning a stored result.
    return binder.validate();
  }

  public ShellProvider getContext() {
    return context;
  }

  public Shell getWindow() {
    return getShell();
  }

  /** The validation message in place of the header message (or that when there is none); the dialog grows to fit it. */
  void showProblem(String problem) {
    if (messageLabel != null && !messageLabel.isDisposed()) {
      // A null problem puts the header message back, so clearing a problem restores the original
      // text.
      final String text = TextUtil.toDisplayText(problem != null ? problem : headerMessage);
      messageLabel.setText(text);
      // Recomputes the label's preferred size at a width hint of 500, so the height matches the
      // number of lines the new text wraps to.
      SizeHints.setPreferredSize(messageLabel, messageLabel.computeSize(500, SWT.DEFAULT));
      final Shell shell = messageLabel.getShell();
      // A visible shell only grows and never shrinks. For example, a 400x300 shell that wants
      // 450x280 becomes 450x300.
      if (shell.isVisible()) {
        final Point wanted = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        shell.setSize(Math.max(wanted.x, shell.getSize().x), Math.max(wanted.y, shell.getSize().y));
      }
      // Passing true twice lays out all descendants again, so the new preferred size takes effect
      // whether or not the shell was resized.
      shell.layout(true, true);
    }
  }
}
