package talvatra;

import org.jetbrains.annotations.NotNull;

/** An action bound to the parameter it runs with. */
public final class ResolvedAction {
  private final MenuAction action;
  private final Object param;
  private final String text;
  private final int accelerator;

  public ResolvedAction(@NotNull MenuAction action, Object param, @NotNull String text, int accelerator) {
    this.action = action;
    this.param = param;
    this.text = text;
    this.accelerator = accelerator;
  }

  public boolean isEnabled() {
    return action.canExecute(param);
  }

  public String getText() {
    return text;
  }

  public int getAccelerator() {
    return accelerator;
  }

  public void run() {
    if (isEnabled()) {
      action.execute(param);
    }
  }
}
