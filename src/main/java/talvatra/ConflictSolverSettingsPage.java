package talvatra;

/** The "Conflict Solver" page of the settings dialog. */
final class ConflictSolverSettingsPage extends EmptySettingsPage {
  ConflictSolverSettingsPage(int textWidth, boolean editable, ShellProvider parent) {
    super("Conflict Solver");
  }
}
