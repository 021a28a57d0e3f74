package talvatra;

/** The user interface settings; nothing in the program reads them, so they hold no fields. */
public final class UiSettings {
}
