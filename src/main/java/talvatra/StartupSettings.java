/*
 * Persists the startup behaviour and the remove-obsolete-projects flag through ConfigWriter and
 * ConfigReader. getStartupMode never returns null: an unset mode becomes SHOW_WELCOME_DIALOG on
 * first read, and setStartupMode rejects null. On load, keys that are absent keep the current
 * values.
 */
package talvatra;

public final class StartupSettings implements Persistable
{
  private StartupMode startupMode;
  private boolean removeObsoleteProjects;

  public StartupMode getStartupMode()
  {
    if (startupMode == null)
    {
      // The default is stored in the field, so after this call save writes SHOW_WELCOME_DIALOG.
      startupMode = StartupMode.SHOW_WELCOME_DIALOG;
    }

    final StartupMode result = startupMode;
    if (result == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  public void setStartupMode(StartupMode startupMode)
  {
    if (startupMode == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.startupMode = startupMode;
  }

  public boolean isRemoveObsoleteProjects()
  {
    return removeObsoleteProjects;
  }

  public void setRemoveObsoleteProjects(boolean removeObsoleteProjects)
  {
    this.removeObsoleteProjects = removeObsoleteProjects;
  }

  public void save(ConfigWriter config)
  {
    if (config == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Writes the field directly, so a mode never read or set is passed on as null.
    ConfigUtils.writeEnum(config, "startupMode", startupMode);
    config.writeBoolean("removeObsoleteProjects", removeObsoleteProjects);
  }

  public void load(ConfigReader config) throws ConfigException
  {
    if (config == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // The current mode serves as the default, and only members of StartupMode.ALL are accepted.
    startupMode = (StartupMode) ConfigUtils.readEnum(config, "startupMode", startupMode, StartupMode.ALL);
    removeObsoleteProjects = config.readBoolean("removeObsoleteProjects", removeObsoleteProjects);
  }
}
