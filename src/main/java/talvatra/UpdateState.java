package talvatra;

/** The last update check state; nothing in the program reads them yet, so they hold no fields. */
public final class UpdateState {
}
