package talvatra;

import org.jetbrains.annotations.NotNull;

/** The window a dialog opens over, and what runs when the user confirms the dialog. */
public abstract class DialogCallback extends ResultListener {
  private final ShellProvider window;

  protected DialogCallback(@NotNull ShellProvider window) {
    this.window = window;
  }

  public ShellProvider getWindow() {
    return window;
  }
}
