package talvatra;

/** The "Tools" page of the settings dialog. */
final class ToolsSettingsPage extends EmptySettingsPage {
  ToolsSettingsPage(ToolRegistry tools, int textWidth, ShellProvider parent) {
    super("Tools");
  }
}
