/*
 * Groups the settings kept beside the configuration, which currently consist of authentication
 * with its credential store.
 */
package talvatra;

/** The settings kept beside the configuration: the authentication's credentials. */
public final class SettingsBundle {
  /**
   * The authentication is created once with the bundle, so every caller gets the same instance.
   */
  private final Authentication authentication = new Authentication();

  public Authentication getAuthentication() {
    return authentication;
  }

  public static final class Authentication {
    /**
     * Likewise, each Authentication owns a single credential store for its lifetime.
     */
    private final CredentialStore credentialStore = new CredentialStore();

    public CredentialStore getCredentialStore() {
      return credentialStore;
    }
  }
}
