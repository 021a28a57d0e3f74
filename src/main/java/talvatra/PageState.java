package talvatra;

/** The page state state; nothing in the program reads them yet, so they hold no fields. */
public final class PageState {
}
