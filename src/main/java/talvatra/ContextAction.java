package talvatra;

import org.jetbrains.annotations.NotNull;

/** A task the program's menu runs for its context, when the context allows it. */
public abstract class ContextAction<T extends ActionContext> {
  private final T context;

  protected ContextAction(@NotNull T context) {
    this.context = context;
  }

  protected abstract boolean isAvailable(@NotNull T context);

  protected abstract void performTask(@NotNull T context);

  public boolean canPerform() {
    return isAvailable(context);
  }

  public void perform() {
    if (isAvailable(context)) {
      performTask(context);
    }
  }
}
