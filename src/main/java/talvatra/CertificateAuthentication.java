package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.io.dav.http.HTTPSSLKeyManager;

/**
 * The passphrase of a client certificate. Logged in, the certificate is used on connecting without
 * asking; login first unlocks it, asking for the passphrase while the stored one does not fit.
 */
public final class CertificateAuthentication {
  private final SslSettings settings;
  private String passphrase;
  private boolean loginEnabled;

  CertificateAuthentication(@NotNull SslSettings settings) {
    this.settings = settings;
  }

  public String getPassphrase() {
    return passphrase;
  }

  public void setPassphrase(String passphrase) {
    this.passphrase = passphrase;
  }

  public boolean isLoginEnabled() {
    return loginEnabled;
  }

  void setLoginEnabled(boolean loginEnabled) {
    this.loginEnabled = loginEnabled;
  }

  /** Runs the callback once the certificate is unlocked; a cancelled prompt leaves everything as it was. */
  public void login(@NotNull LoginPrompt prompt, @NotNull TaskCallback callback) {
    String candidate = passphrase;
    while (!unlocks(candidate)) {
      candidate = prompt.askPassphrase(settings.getClientCertificateFile());
      if (candidate == null) {
        return;
      }
    }
    passphrase = candidate;
    loginEnabled = true;
    callback.execute();
  }

  private boolean unlocks(String candidate) {
    try {
      HTTPSSLKeyManager.loadClientCertificate(settings.getClientCertificateFile(), candidate);
      return true;
    }
    catch (SVNException e) {
      return false;
    }
  }
}
