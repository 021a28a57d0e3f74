package talvatra;

/** The stored credentials; nothing in the program reads them, so they hold no fields. */
public final class CredentialStore {
}
