/*
 * A profile for a repository on a server, carrying SSL settings that are copied and persisted
 * together with the base profile fields.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** A profile of a repository on a server, with the SSL settings for it. */
public final class RemoteProfile extends Profile {
  private SslSettings sslSettings = new SslSettings();

  public SslSettings getSslSettings() {
    return sslSettings;
  }

  @Override
  void copyFrom(@NotNull Profile other) {
    super.copyFrom(other);
    // Values are copied one by one into this profile's own SslSettings object instead of sharing
    // the other profile's object; the other profile must be a RemoteProfile or the cast fails.
    final SslSettings from = ((RemoteProfile) other).sslSettings;
    sslSettings.setClientCertificateFile(from.getClientCertificateFile());
    sslSettings.getAuthentication().setPassphrase(from.getAuthentication().getPassphrase());
    sslSettings.getAuthentication().setLoginEnabled(from.getAuthentication().isLoginEnabled());
    sslSettings.setServerFingerprint(from.getServerFingerprint());
  }

  @Override
  public void save(@NotNull ConfigWriter writer) {
    super.save(writer);
    writer.writeObject("ssl", sslSettings);
  }

  @Override
  public void load(@NotNull ConfigReader reader) {
    super.load(reader);
    // The settings object is replaced by the one the reader returns, so the field cannot be final.
    sslSettings = (SslSettings) reader.readObject("ssl", sslSettings);
  }
}
