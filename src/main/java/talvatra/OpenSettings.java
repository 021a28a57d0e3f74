package talvatra;

/** The open action settings; nothing in the program reads them, so they hold no fields. */
public final class OpenSettings {
}
