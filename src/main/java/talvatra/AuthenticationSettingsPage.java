package talvatra;

import org.jetbrains.annotations.NotNull;

/** The "Authentication" page of the settings dialog; it commits after the other pages were taken. */
final class AuthenticationSettingsPage extends EmptySettingsPage {
  AuthenticationSettingsPage(Object owner, TimeSource time, SshSettings ssh, BrowserSettings browser, StyleSettings style,
                             CredentialStore credentials, ShellProvider windowContext, ShellProvider parent) {
    super("Authentication");
  }

  /** No credentials are edited here, so the commit is complete at once. */
  void commit(@NotNull SettingsContext context, @NotNull SettingsCommitCallback callback) {
    callback.onCommitted();
  }
}
