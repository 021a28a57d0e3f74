package talvatra;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;
import org.jetbrains.annotations.NotNull;

/** Checks the bound controls (the enabled ones) whenever one changes: the first problem goes to the dialog's header and disables OK. */
public final class ValidationBinder {
  private final HeaderDialog dialog;
  private final Map<ValidatedControl, Validator> validators = new LinkedHashMap<>();

  ValidationBinder(@NotNull HeaderDialog dialog) {
    this.dialog = dialog;
  }

  public void bind(@NotNull ValidatedControl control, @NotNull Validator validator) {
    validators.put(control, validator);
    final Listener listener = event -> validate();
    control.getControl().addListener(SWT.Modify, listener);
    control.getControl().addListener(SWT.Selection, listener);
  }

  /** Whether every bound control is valid; the header and OK follow the result. */
  public boolean validate() {
    String problem = null;
    boolean valid = true;
    for (Map.Entry<ValidatedControl, Validator> entry : validators.entrySet()) {
      if (!entry.getKey().getControl().getEnabled()) {
        continue;
      }
      try {
        entry.getValue().validate(entry.getKey());
      }
      catch (ValidationException e) {
        problem = valid ? e.getMessage() : problem;
        valid = false;
      }
    }
    dialog.getOkAction().setEnabled(valid);
    dialog.showProblem(problem);
    return valid;
  }

  /** The listener hears of the control's changes; a listener that is a Validator also checks it. */
  public void addListener(@NotNull ValidatedControl control, @NotNull ChangeListener listener) {
    control.getControl().addListener(SWT.Modify, event -> listener.handleEvent((ChangeSource) control));
    if (listener instanceof Validator validator) {
      bind(control, validator);
    }
  }
}
