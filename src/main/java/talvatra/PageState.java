package talvatra;

/** The settings dialog's page state; nothing in the program reads it, so it holds no fields. */
public final class PageState {
}
