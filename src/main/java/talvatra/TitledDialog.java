package talvatra;

import org.eclipse.swt.SWT;
import org.jetbrains.annotations.NotNull;

/** A header dialog whose OK runs finishDialog; a warning may stand in the header while the input is valid. */
public abstract class TitledDialog extends HeaderDialog {
  private String warning;
  private RadioButton radio;

  protected TitledDialog(int style, String title, String help, @NotNull ShellProvider owner) {
    super(style, title, help, owner);
  }

  public UiAction getOkButton() {
    return getOkAction();
  }

  @Override
  protected void okPressed() {
    if (isInputValid()) {
      finishDialog();
    }
  }

  protected void finishDialog() {
    close(2);
  }

  protected void finishDialogWarning(String warning) {
    this.warning = warning;
  }

  @Override
  void showProblem(String problem) {
    super.showProblem(problem != null ? problem : warning);
  }

  @Override
  protected void setInitialFocus() {
    focusInitialControl();
  }

  protected void focusInitialControl() {
    super.setInitialFocus();
  }

  /** Choosing the radio (or another of its group) checks the input again; once built, the dialog takes the radio's state as if chosen. */
  protected void addRadio(@NotNull RadioButton radio) {
    this.radio = radio;
    radio.getControl().addListener(SWT.Selection, event -> isInputValid());
  }

  @Override
  protected void initializeBounds() {
    if (radio != null) {
      radio.getControl().notifyListeners(SWT.Selection, null);
    }
    super.initializeBounds();
  }

  protected ListenerRegistrar createSummaryPanelRegistry() {
    return new ListenerRegistrar(getValidationBinder());
  }
}
