package talvatra;

/** The conflict solver settings; nothing in the program reads them, so they hold no fields. */
public final class ConflictSolverSettings {
}
