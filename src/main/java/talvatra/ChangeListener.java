package talvatra;

import org.jetbrains.annotations.NotNull;

/** Told when a source changed. */
public interface ChangeListener {
  void handleEvent(@NotNull ChangeSource source);
}
