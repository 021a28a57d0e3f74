package talvatra;

/** The program as actions see it: the window to open dialogs over and whether an operation is running. */
public interface ActionContext {
  ShellProvider getWindow();

  boolean isBusy();

  void setBusy(boolean busy);
}
