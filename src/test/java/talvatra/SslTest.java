/*
 * Tests checking of the server certificate against a local TLS stub process, and how fingerprints
 * are made and stored. startStub runs the stub in a separate JVM and waits for its first line.
 * answer() polls for the Server Fingerprint dialog, notes its default button and clicks the given
 * answer. connect() talks to the stub the way profile verification does. defaultButtons is shared
 * by the tests as the record of every dialog that was shown; comparing its length shows whether a
 * connection asked or not.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tmatesoft.svn.core.SVNException;

class SslTest {
  final Main main = new Main(Display.getDefault());
  /**
   * One entry per fingerprint dialog answered, with the mnemonic & already removed.
   */
  final List<String> defaultButtons = new ArrayList<>();
  /**
   * Stays null in the test that starts no stub, hence the check in close().
   */
  Process stub;

  @AfterEach
  void close() {
    main.shell.dispose();
    if (stub != null) {
      stub.destroy();
    }
  }

  /** Starts the TLS stub (a new certificate each time) on the port and waits until it listens. */
  void startStub(int port) throws Exception {
    // Starts the JDK's own java launcher on the stub's source file, so no compiled stub is needed.
    // The path is relative to the working directory the tests run in.
    stub = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/TlsStub.java", String.valueOf(port)).start();
    // readLine blocks until the stub prints its first line, so the port is bound before any
    // connection is tried.
    assertEquals("listening on " + port, new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine());
  }

  /** Until done is set, the fingerprint dialog gets the answer and its default button is noted. */
  boolean[] answer(String answer) {
    final Display display = Display.getDefault();
    // A one-element array, so that the caller and the timer can share a flag that can be changed.
    final boolean[] done = {false};
    display.timerExec(50, new Runnable() {
      public void run() {
        // Once done is set, the loop runs over an empty array and does nothing.
        for (Shell shell : done[0] ? new Shell[0] : display.getShells()) {
          if (shell.isVisible() && shell.getText().equals("Server Fingerprint")) {
            defaultButtons.add(shell.getDefaultButton().getText().replace("&", ""));
            ProfileTest.button(shell, answer).notifyListeners(SWT.Selection, null);
            // Returns without scheduling again, so each call answers at most one dialog.
            return;
          }
        }
        if (!done[0]) {
          // Polls again every 50 ms until a dialog has been answered or done is set.
          display.timerExec(50, this);
        }
      }
    });
    return done;
  }

  /** Connects as the profile verification does, answering the fingerprint dialog. */
  void connect(RemoteProfile profile, String answer) throws SVNException {
    final boolean[] done = answer(answer);
    final AuthenticationManager authentication = AuthenticationManager.create();
    final ProfileAuthentication request = new ProfileAuthentication(profile);
    authentication.add(request);
    try {
      SvnClient.create(authentication, request, null, new ClientOptions()).getRepositoryRoot(profile.getLocation());
    }
    finally {
      // Set even when the connection throws, so that a poller that never saw a dialog stops
      // instead of answering a later test's dialog.
      done[0] = true;
    }
  }

  @Test
  void unknownCertificateAsksOnceAndChangedOneWarns() throws Exception {
    final int port;
    // Port 0 lets the system choose a free port. The socket is closed again so that the stub can
    // bind that port.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    startStub(port);
    final RemoteProfile profile = new RemoteProfile();
    profile.setLocation("https://127.0.0.1:" + port + "/svn/repo");

    SVNException refused = assertThrows(SVNException.class, () -> connect(profile, "Accept"));
    // A 403 from the stub means the TLS handshake passed after Accept, and that the refusal came
    // from the HTTP level.
    assertTrue(refused.getMessage().contains("403"), refused.getMessage());
    // For a certificate not seen before, Accept is the default button.
    assertEquals(List.of("Accept"), defaultButtons);
    final Fingerprint accepted = profile.getSslSettings().getServerFingerprint();
    assertNotNull(accepted);

    // The stored fingerprint matches, so no dialog is shown and defaultButtons stays at one entry.
    // The stub still refuses, hence the exception.
    assertThrows(SVNException.class, () -> connect(profile, "Accept"));
    assertEquals(List.of("Accept"), defaultButtons);

    stub.destroy();
    // Waiting for the old process to end frees the port before the new stub binds it.
    stub.waitFor();
    startStub(port);
    refused = assertThrows(SVNException.class, () -> connect(profile, "Reject"));
    assertFalse(refused.getMessage().contains("403"), refused.getMessage());
    // The restarted stub has a new certificate, so a changed fingerprint is offered with Reject as
    // the default.
    assertEquals(List.of("Accept", "Reject"), defaultButtons);
    // After Reject, the profile keeps the very same fingerprint object that was accepted before.
    assertSame(accepted, profile.getSslSettings().getServerFingerprint());
  }

  @Test
  void certificateAcceptedForAWatchedUrlIsStoredInTheProfileOfItsServerAndSaved(@TempDir Path dir) throws Exception {
    final int port;
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    startStub(port);
    main.openWorkingCopy(MainWindowTest.checkout(dir));
    final RemoteProfile profile = new RemoteProfile();
    profile.setLocation("https://127.0.0.1:" + port + "/svn/repo");
    // The profile for the stub's server is added to the live configuration, so the certificate
    // accepted for the watched URL has a profile to be stored in.
    main.settings.getConfiguration().getProfileStore().getProfiles().add(profile);
    // Runs twice. Only the first pass may show the fingerprint dialog, which the count check after
    // the loop proves.
    for (int i = 0; i < 2; i++) {
      final boolean[] done = answer("Accept");
      whenShown("Configure Watched URLs", dialog -> {
        // The multi-line text is the list of watched URLs, here one URL below the profile's
        // location.
        find(dialog, Text.class, text -> (text.getStyle() & SWT.MULTI) != 0).setText(profile.getLocation() + "/trunk");
        click(button(dialog, "OK"));
      });
      // Each pass ends in a ConfigException from the menu action. By then the certificate has been
      // checked.
      assertThrows(ConfigException.class, () -> MainWindowTest.menuItem(main, "Repository", "Configure Transactions...").notifyListeners(SWT.Selection, null));
      // Stops the poller if this pass showed no dialog.
      done[0] = true;
    }
    assertEquals(List.of("Accept"), defaultButtons);
    // A new store loads the file from disk, so a match shows that the fingerprint was saved, not
    // only kept in memory.
    final SettingsStore restarted = new SettingsStore(main.settings.getDirectory());
    restarted.load(problem -> fail(problem.getMessage()));
    final Object stored = restarted.getConfiguration().getProfileStore().getProfiles().stream().filter(RemoteProfile.class::isInstance).findFirst().orElseThrow();
    assertTrue(Fingerprint.equal(profile.getSslSettings().getServerFingerprint(), ((RemoteProfile) stored).getSslSettings().getServerFingerprint()));
  }

  @Test
  void fingerprintsAreColonSeparatedUpperCaseDigestsAndSurviveTheSettingsFile() throws Exception {
    final KeyStore cacerts = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(Path.of(System.getProperty("java.home"), "lib", "security", "cacerts").toFile())) {
      // A null password loads the JDK's PKCS12 trust store without checking its integrity, which
      // is enough to read the certificates.
      cacerts.load(in, null);
    }
    final List<X509Certificate> certificates = new ArrayList<>();
    for (String alias : java.util.Collections.list(cacerts.aliases()).subList(0, 3)) {
      certificates.add((X509Certificate) cacerts.getCertificate(alias));
    }
    // Colon-separated upper-case hex, such as 0A:1B, which is the format expected for both
    // digests.
    final HexFormat hex = HexFormat.ofDelimiter(":").withUpperCase();
    for (X509Certificate certificate : certificates) {
      final Fingerprint fingerprint = Fingerprint.fromCertificate(certificate);
      assertEquals(hex.formatHex(MessageDigest.getInstance("MD5").digest(certificate.getEncoded())), fingerprint.getMd5());
      assertEquals(hex.formatHex(MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded())), fingerprint.getSha());
      // SHA-1 yields 20 bytes, which gives 19 pairs followed by a colon and one final pair.
      assertTrue(fingerprint.getSha().matches("([0-9A-F]{2}:){19}[0-9A-F]{2}"));
    }
    // Index 1 is used, so the comparison with index 2 uses two different certificates.
    final Fingerprint first = Fingerprint.fromCertificate(certificates.get(1));
    assertTrue(Fingerprint.equal(first, Fingerprint.fromCertificate(certificates.get(1))));
    assertFalse(Fingerprint.equal(first, Fingerprint.fromCertificate(certificates.get(2))));

    final RemoteProfile profile = new RemoteProfile();
    profile.setLocation("https://127.0.0.1/svn");
    profile.getSslSettings().setServerFingerprint(first);
    main.settings.getConfiguration().getProfileStore().getProfiles().add(profile);
    main.saveSettings();
    final SettingsStore restarted = new SettingsStore(main.settings.getDirectory());
    restarted.load(problem -> fail(problem.getMessage()));
    final RemoteProfile loaded = (RemoteProfile) restarted.getConfiguration().getProfileStore().getProfiles().get(0);
    assertTrue(Fingerprint.equal(first, loaded.getSslSettings().getServerFingerprint()));
    // No client certificate was set, so none must appear after the reload either.
    assertNull(loaded.getSslSettings().getClientCertificateFile());
  }
}
