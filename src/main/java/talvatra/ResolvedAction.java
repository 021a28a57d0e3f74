package talvatra;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/** An action bound to the parameter it runs with, taken afresh each time it is asked. */
public final class ResolvedAction {
  private final MenuAction action;
  private final Supplier<Object> param;
  private final String text;
  private final int accelerator;

  public ResolvedAction(@NotNull MenuAction action, @NotNull Supplier<Object> param, @NotNull String text, int accelerator) {
    this.action = action;
    this.param = param;
    this.text = text;
    this.accelerator = accelerator;
  }

  public boolean isEnabled() {
    return action.canExecute(param.get());
  }

  public String getText() {
    return text;
  }

  public int getAccelerator() {
    return accelerator;
  }

  public void run() {
    if (isEnabled()) {
      action.execute(param.get());
    }
  }
}
