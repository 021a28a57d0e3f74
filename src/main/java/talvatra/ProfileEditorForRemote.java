/*
 * Adds a client certificate panel to the location editor and passes load, bind, attach and save on
 * to the panel after the base class has done its part. The casts to RemoteProfile mean that these
 * methods expect a RemoteProfile.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** Edits a profile of a repository on a server, with its client certificate. */
final class ProfileEditorForRemote extends ProfileEditor {
  private final ClientCertificatePanel certificatePanel;

  ProfileEditorForRemote(@NotNull AppInfo home, @NotNull ClientOptions options, @NotNull ShellProvider context) {
    super("https", "http", "svn", "svn+ssh");
    certificatePanel = new ClientCertificatePanel(context);
  }

  @Override
  protected void addControls(SizeGroup defaults, @NotNull Composite controls, @NotNull GridLayoutBuilder grid) {
    // The panel goes into the base grid's row 2, spanning all three columns.
    grid.add(certificatePanel.createControls(defaults, controls), 2, 0, 1, 3);
  }

  @Override
  void loadProfile(@NotNull Profile profile) {
    super.loadProfile(profile);
    certificatePanel.loadProfile(((RemoteProfile) profile).getSslSettings());
  }

  @Override
  void bindControls(@NotNull ValidationBinder binder) {
    super.bindControls(binder);
    certificatePanel.bindControls(binder);
  }

  @Override
  void attachTo(@NotNull ButtonRegistry helper) {
    super.attachTo(helper);
    certificatePanel.attachTo(helper);
  }

  @Override
  void saveProfile(@NotNull Profile profile, @NotNull Runnable callback) throws InputException {
    // The base class gets an empty callback so that the caller's callback runs only once, after
    // the certificate settings are saved; if the location fails the check, the exception stops the
    // save before the panel is touched.
    super.saveProfile(profile, () -> {});
    certificatePanel.saveProfile(((RemoteProfile) profile).getSslSettings(), callback);
  }
}
