package talvatra;

/** The connection settings; only their SSH part is known. */
public final class ConnectionSettings {
  private final SshSettings sshSettings = new SshSettings();

  public SshSettings getSshSettings() {
    return sshSettings;
  }
}
