package talvatra;

/** The web browser settings; nothing in the program reads them, so they hold no fields. */
public final class BrowserSettings {
}
