package talvatra;

import org.jetbrains.annotations.NotNull;

/** Reports the settings dialog's update check over the dialog. */
final class UpdateCheckCallback {
  private final SettingsDialog dialog;

  UpdateCheckCallback(@NotNull SettingsDialog dialog) {
    this.dialog = dialog;
  }

  void onFailure(@NotNull Exception e) {
    ErrorReporter.report(e, dialog.getUiContext());
  }
}
