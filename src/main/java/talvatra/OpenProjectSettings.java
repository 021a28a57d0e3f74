/*
 * Persists three open-project choices through ConfigWriter and ConfigReader. The
 * open-in-new-window choice is tri-state: callers see a nullable Boolean, which is stored as two
 * booleans, where the ask flag set means null.
 */
package talvatra;

public final class OpenProjectSettings implements Persistable
{
  private boolean openInNewWindow;
  /**
   * Starts true, so a fresh instance reports null (ask) from getOpenInNewWindow.
   */
  private boolean openProjectAskDirectoryShortcut = true;
  private boolean askForClose;

  public Boolean getOpenInNewWindow()
  {
    // Example: after setOpenInNewWindow(Boolean.FALSE) both flags are false, so this returns FALSE
    // rather than null.
    return openProjectAskDirectoryShortcut ? null : openInNewWindow;
  }

  public void setOpenInNewWindow(Boolean openProjectInNewWindow)
  {
    this.openInNewWindow = Boolean.TRUE.equals(openProjectInNewWindow);
    // null gives openInNewWindow false and the ask flag true, so the getter returns null again.
    this.openProjectAskDirectoryShortcut = (openProjectInNewWindow == null);
  }

  public boolean isAskForClose()
  {
    return askForClose;
  }

  public void setAskForClose(boolean askForClose)
  {
    this.askForClose = askForClose;
  }

  public void save(ConfigWriter config)
  {
    if (config == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    config.writeBoolean("openProjectInNewWindow", openInNewWindow);
    config.writeBoolean("openProjectAskDirectoryShortcut", openProjectAskDirectoryShortcut);
    config.writeBoolean("askForClose", askForClose);
  }

  public void load(ConfigReader config) throws ConfigException
  {
    if (config == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Each key falls back to the current field value when absent, so the two flags are read
    // independently of each other.
    openInNewWindow = config.readBoolean("openProjectInNewWindow", openInNewWindow);
    openProjectAskDirectoryShortcut = config.readBoolean("openProjectAskDirectoryShortcut", openProjectAskDirectoryShortcut);
    askForClose = config.readBoolean("askForClose", askForClose);
  }
}
