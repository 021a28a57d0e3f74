package talvatra;

import org.jetbrains.annotations.NotNull;

/** A tab with a menu of its own, into which its actions add themselves. */
public interface MenuPane extends MenuTab {
  void addAction(@NotNull MenuAction action);
}
