package talvatra;

import org.jetbrains.annotations.NotNull;

/** The windows' session: prepared before the settings dialog, restored after its settings were taken. */
public interface SessionManager {
  void prepare();

  void restore(@NotNull ShellProvider windowContext, @NotNull ShellProvider owner);
}
