/*
 * A menu action that stays disabled until refresh settings are handed in; when run, it only shows
 * a warning that points to the Refresh page.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** Shows which refresh settings the drive types' shell integration works with. */
final class DriveFilterAction extends UiAction {
  private final ShellProvider parent;
  private RefreshSettings refreshSettings;

  DriveFilterAction(ShellProvider windowContext, @NotNull ShellProvider parent) {
    super("Refresh Settings" + Strings.SUFFIX);
    this.parent = parent;
    setEnabled(false);
  }

  void setRefreshSettings(@NotNull RefreshSettings refreshSettings) {
    this.refreshSettings = refreshSettings;
    setEnabled(true);
  }

  protected void onAction() {
    MessageDialogs.showWarning("TalvaTra", "The refresh settings are edited on the Refresh page.", null, true, null, parent);
  }
}
