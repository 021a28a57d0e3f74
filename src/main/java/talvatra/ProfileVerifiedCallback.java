package talvatra;

import org.jetbrains.annotations.NotNull;

/** After a successful verification: the edited profile and cache replace the stored ones and the dialog closes. */
final class ProfileVerifiedCallback implements Runnable {
  private final EditProfileDialog dialog;

  ProfileVerifiedCallback(@NotNull EditProfileDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    dialog.profileModel.applyChanges();
    dialog.locationModel.applyChanges();
    dialog.close(2);
  }
}
