/*
 * Holds one repository's SSL settings and writes them to, and reads them from, a configuration
 * under fixed keys. save and load use the same keys, so what save writes, load restores. When a
 * key is absent, load gives no certificate file, no passphrase and login off.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/** A repository's SSL settings: the trusted server fingerprint and the client certificate with its passphrase. */
public final class SslSettings implements Persistable {
  /**
   * Created once with this object and never replaced, so load updates it in place instead of
   * swapping it.
   */
  private final CertificateAuthentication authentication = new CertificateAuthentication(this);
  private File clientCertificateFile;
  private Fingerprint serverFingerprint;

  public File getClientCertificateFile() {
    return clientCertificateFile;
  }

  public void setClientCertificateFile(File file) {
    clientCertificateFile = file;
  }

  public CertificateAuthentication getAuthentication() {
    return authentication;
  }

  public Fingerprint getServerFingerprint() {
    return serverFingerprint;
  }

  public void setServerFingerprint(Fingerprint fingerprint) {
    serverFingerprint = fingerprint;
  }

  public void save(@NotNull ConfigWriter writer) {
    ConfigUtils.writeFile(writer, "clientCertificate", clientCertificateFile);
    writer.writeString("passphrase", authentication.getPassphrase());
    writer.writeBoolean("login", authentication.isLoginEnabled());
    // The fingerprint goes through Fingerprint's own helper under the "server" name, which load
    // reads back with the matching helper.
    Fingerprint.store(serverFingerprint, writer, "server");
  }

  public void load(@NotNull ConfigReader reader) {
    clientCertificateFile = ConfigUtils.readFile(reader, "clientCertificate", null);
    authentication.setPassphrase(reader.readString("passphrase", null));
    authentication.setLoginEnabled(reader.readBoolean("login", false));
    serverFingerprint = Fingerprint.load(reader, "server");
  }
}
