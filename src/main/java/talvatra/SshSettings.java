package talvatra;

/** The SSH settings; nothing in the program reads them, so they hold no fields. */
public final class SshSettings {
}
