package talvatra;

/** The refresh settings; nothing in the program reads them, so they hold no fields. */
public final class RefreshSettings {
}
