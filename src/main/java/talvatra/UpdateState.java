package talvatra;

/** The last update check state; nothing in the program reads it, so it holds no fields. */
public final class UpdateState {
}
