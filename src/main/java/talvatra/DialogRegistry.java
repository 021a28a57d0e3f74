package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The dialogs of an action that are open now. */
public final class DialogRegistry {
  private final List<AppDialog> open = new ArrayList<>();

  public void register(@NotNull AppDialog dialog) {
    open.add(dialog);
  }

  public void unregister(@NotNull AppDialog dialog) {
    open.remove(dialog);
  }
}
