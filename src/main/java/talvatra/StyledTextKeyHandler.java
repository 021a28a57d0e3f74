package talvatra;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.VerifyEvent;
import org.jetbrains.annotations.NotNull;

/** A key handler of a StyledText; those whose shouldHandle() is true change the text and act only while it is editable. */
abstract class StyledTextKeyHandler {
  protected abstract boolean shouldHandle();

  protected abstract void handleKey(@NotNull StyledText text, @NotNull VerifyEvent e, @NotNull KeyHandlerContext context);

  public void install(@NotNull StyledText text, @NotNull KeyHandlerContext context) {
    text.addVerifyKeyListener(e -> {
      if (e.doit && (!shouldHandle() || text.getEditable())) {
        handleKey(text, e, context);
      }
    });
  }
}
