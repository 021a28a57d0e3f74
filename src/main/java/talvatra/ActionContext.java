package talvatra;

import org.jetbrains.annotations.NotNull;

/** The program as actions see it: the window to open dialogs over and whether an operation is running. */
public interface ActionContext {
  ShellProvider getWindow();

  boolean isBusy();

  void setBusy(boolean busy);

  /** The open working copy; null without one. */
  SvnContext getSvnContext();

  /** The directory the actions work on: the selected one, else the working copy's root; null without a working copy. */
  SelectedDirectory getSelection();

  /** Keeps a task that the program's menu runs. */
  void register(@NotNull ContextAction action);

  /** Shows the working copy's current state again, after an operation changed it. */
  default void refresh() {
  }

  /** A new listener for an SVN command that runs for the program; null for none. */
  default CommandListener createCommandListener() {
    return null;
  }

  /** The program's status for its actions; they are offered while its window is open. */
  default ActionContext getStatus() {
    return this;
  }

  default ActionContext getEnvironment() {
    return this;
  }

  default ActionContext getFeatures() {
    return this;
  }

  default boolean isEnabled() {
    return getWindow().getShell() != null && !getWindow().getShell().isDisposed();
  }
}
