package talvatra;

import org.jetbrains.annotations.NotNull;

/** Shows an input error over the dialog and puts the focus on the control to correct. */
public final class ErrorReporter {
  public static void report(@NotNull Exception e, @NotNull ShellProvider parent) {
    final ValidationException validation = e instanceof ValidationException v ? v : null;
    MessageDialogs.showError("TalvaTra", e.getMessage(), validation != null ? validation.getDetails() : null, true, parent);
    if (validation != null && validation.getComponent() != null && !validation.getComponent().isDisposed()) {
      validation.getComponent().setFocus();
    }
  }
}
