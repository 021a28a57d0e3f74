package talvatra;

import org.jetbrains.annotations.NotNull;

/** Once the editor has written its fields, the dialog saves the profile. */
final class SaveProfileCallback implements Runnable {
  private final EditProfileDialog dialog;
  private final Profile profile;

  SaveProfileCallback(@NotNull EditProfileDialog dialog, @NotNull Profile profile) {
    this.dialog = dialog;
    this.profile = profile;
  }

  public void run() {
    dialog.saveProfile(profile);
  }
}
