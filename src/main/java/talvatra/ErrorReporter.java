package talvatra;

import org.jetbrains.annotations.NotNull;

/** Tells the user about input that cannot be saved and puts the focus on the control to correct. */
public final class ErrorReporter {
  public static void report(@NotNull InputException e, @NotNull ShellProvider context) {
    CheckboxDialog2.showError("TalvaTra", e.getMessage(), null, true, context);
    if (!e.getControl().getControl().isDisposed()) {
      e.getControl().getControl().setFocus();
    }
  }
}
