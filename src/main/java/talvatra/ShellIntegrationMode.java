/*
 * A closed set of constants built on ConfigEnum, each carrying the name it has in the
 * configuration; the private constructor keeps the set to the three below.
 */
package talvatra;

import java.util.List;

/** How the shell integration serves a kind of drive or path. */
public final class ShellIntegrationMode extends ConfigEnum {
  public static final ShellIntegrationMode ICON_OVERLAYS = new ShellIntegrationMode("icon-overlays");
  public static final ShellIntegrationMode CONTEXT_MENU = new ShellIntegrationMode("context-menu");
  public static final ShellIntegrationMode DISABLED = new ShellIntegrationMode("disabled");

  /**
   * Holds all three constants in the order they are declared.
   */
  public static final List TYPE = List.of(ICON_OVERLAYS, CONTEXT_MENU, DISABLED);

  private ShellIntegrationMode(String configName) {
    super(configName);
  }
}
