/*
 * Supplies SVNKit with SSL trust decisions and client certificates, based on the program's stored
 * settings. For each repository URL, settingsFor picks the SSL settings of the first matching
 * authentication. It checks the authentications added to this manager before the profiles in the
 * settings store. The trust manager accepts a server certificate whose fingerprint matches the
 * stored one; otherwise it asks the user and saves any fingerprint they accept. setContext must be
 * called before questions can be asked or settings saved; its window and store are static and
 * shared by every instance.
 */
package talvatra;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;

/**
 * The program's SVNKit authentication: a server certificate is trusted by the fingerprint stored
 * for its repository, or when the user accepts it (then it is stored); the client certificate comes
 * from the SSL settings, or from the user when they are not logged in or were not accepted.
 */
public final class AuthenticationManager extends BasicAuthenticationManager {
  private static ShellProvider context;
  private static SettingsStore store;
  private final List<ProfileAuthentication> authentications = new ArrayList<>();
  /**
   * Used when no candidate matches a URL. It belongs to this manager object rather than to the
   * settings store, so values set on it are kept only here.
   */
  private final SslSettings unknownRepository = new SslSettings();

  private AuthenticationManager() {
    // The base class gets no stored credentials. Kinds other than SSL fall through to its
    // behaviour, and SSL requests are answered by the overrides below.
    super(new SVNAuthentication[0]);
  }

  public static AuthenticationManager create() {
    return new AuthenticationManager();
  }

  /** The window that questions about certificates are asked over (without one they are declined), and the settings whose stored profiles connections take. */
  static void setContext(ShellProvider window, SettingsStore settings) {
    context = window;
    store = settings;
  }

  public void add(@NotNull ProfileAuthentication authentication) {
    authentications.add(authentication);
  }

  private SslSettings settingsFor(SVNURL url) {
    // Copies the added list so that the stored profiles can be appended without changing it.
    // Profiles are rebuilt on each call, so edits to the store take effect at the next lookup.
    final List<ProfileAuthentication> candidates = new ArrayList<>(authentications);
    for (Object profile : store != null ? store.getConfiguration().getProfileStore().getProfiles() : List.of()) {
      candidates.add(new ProfileAuthentication((Profile) profile));
    }
    for (ProfileAuthentication authentication : candidates) {
      // Order decides ties: an added authentication wins over a profile. Candidates without SSL
      // settings are skipped even when they match the URL.
      if (authentication.getSslSettings() != null && authentication.isFor(url)) {
        return authentication.getSslSettings();
      }
    }
    return unknownRepository;
  }

  @Override
  public TrustManager getTrustManager(SVNURL url) {
    return new X509TrustManager() {
      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Only the first certificate in the chain, the server's own, is checked; its issuers are
        // not consulted.
        if (!trust(url, chain[0])) {
          throw new CertificateException("The server certificate of " + url.getHost() + " was rejected.");
        }
      }

      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Clients are not checked here.");
      }

      public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
      }
    };
  }

  boolean trust(SVNURL url, X509Certificate certificate) {
    final SslSettings settings = settingsFor(url);
    final Fingerprint fingerprint = Fingerprint.fromCertificate(certificate);
    final Fingerprint known = settings.getServerFingerprint();
    // A matching stored fingerprint is trusted without asking. Otherwise the prompt depends on
    // what is stored: with no stored fingerprint the user is asked about a new one, and with a
    // different one about a changed one.
    if (known != null && Fingerprint.equal(known, fingerprint)) {
      return true;
    }
    final FingerprintPromptFactory prompts = new FingerprintVerifier(context);
    final RepositoryLocation location = new RepositoryLocation(url);
    final boolean accepted = known == null ? prompts.verifyNewFingerprint(location, fingerprint) : prompts.verifyChangedFingerprint(location, fingerprint);
    // An accepted fingerprint replaces the stored one, and the whole settings store is saved at
    // once. A save failure is rethrown as ConfigException instead of a result being returned.
    if (accepted) {
      settings.setServerFingerprint(fingerprint);
      try {
        store.save();
      }
      catch (IOException e) {
        throw new ConfigException("The settings could not be saved: " + e.getMessage());
      }
    }
    return accepted;
  }

  @Override
  public SVNAuthentication getFirstAuthentication(String kind, String realm, SVNURL url) throws SVNException {
    final SslSettings settings = settingsFor(url);
    if (!SSL.equals(kind)) {
      return super.getFirstAuthentication(kind, realm, url);
    }
    // For SSL, the stored client certificate is used without asking only when a file is set and
    // login is enabled. Otherwise the user is asked, with no error message.
    return settings.getClientCertificateFile() != null && settings.getAuthentication().isLoginEnabled() ? toAuthentication(settings, url) : ask(settings, url, null);
  }

  @Override
  public SVNAuthentication getNextAuthentication(String kind, String realm, SVNURL url) throws SVNException {
    // A further SSL request means the previous certificate was refused, so the user is asked again
    // with that message.
    return SSL.equals(kind) ? ask(settingsFor(url), url, "The server did not accept the client certificate.") : super.getNextAuthentication(kind, realm, url);
  }

  /** The certificate the user gives in the SSL connection dialog, or none. */
  private SVNAuthentication ask(SslSettings settings, SVNURL url, String errorMessage) {
    if (context == null) {
      return null;
    }
    // syncExec blocks this connection thread until the dialog closes on the UI thread. The
    // one-element array carries the dialog's result out of the lambda.
    final int[] result = {-1};
    Display.getDefault().syncExec(() -> result[0] = new SslConnectionDialog(new RepositoryLocation(url), settings, errorMessage, context).open());
    // Only a result of 2, with a certificate file set by then, yields a certificate; any other
    // outcome gives null.
    return result[0] == 2 && settings.getClientCertificateFile() != null ? toAuthentication(settings, url) : null;
  }

  private static SVNAuthentication toAuthentication(SslSettings settings, SVNURL url) {
    final String passphrase = settings.getAuthentication().getPassphrase();
    // A missing passphrase is passed as null rather than as an empty array.
    return SVNSSLAuthentication.newInstance(settings.getClientCertificateFile(), passphrase != null ? passphrase.toCharArray() : null, false, url, false);
  }
}
