package talvatra;

/** The connection settings: their SSH part. */
public final class ConnectionSettings {
  private final SshSettings sshSettings = new SshSettings();

  public SshSettings getSshSettings() {
    return sshSettings;
  }
}
