package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Binds an action to the current context; null hides it. */
public interface ActionResolver extends Namer {
  @Nullable
  ResolvedAction resolve(@NotNull MenuAction action);
}
