package talvatra;

import org.jetbrains.annotations.NotNull;

/** Ends the settings dialog once its pages are committed. */
final class SettingsCommitCallback {
  private final SettingsDialog dialog;

  SettingsCommitCallback(@NotNull SettingsDialog dialog) {
    this.dialog = dialog;
  }

  void onCommitted() {
    dialog.release();
  }
}
