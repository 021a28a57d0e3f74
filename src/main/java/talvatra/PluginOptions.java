package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** What plug-ins contribute: the factories of their settings pages. */
public final class PluginOptions {
  private final List settingsPageFactories;

  public PluginOptions(@NotNull List settingsPageFactories) {
    this.settingsPageFactories = settingsPageFactories;
  }

  public List getSettingsPageFactories() {
    return settingsPageFactories;
  }
}
