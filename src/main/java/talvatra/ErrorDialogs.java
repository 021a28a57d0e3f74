package talvatra;

import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

/** Shows errors found in the background in the UI thread. */
final class ErrorDialogs {
  /** The first error as the message, all of them as the details. */
  static void show(@NotNull ActionContext context, @NotNull List<String> errors, @NotNull String title) {
    Display.getDefault().syncExec(() -> MessageDialogs.showError(title, errors.get(0), String.join("\n", errors), true, context.getWindow()));
  }
}
