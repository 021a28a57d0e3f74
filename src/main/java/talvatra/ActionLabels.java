package talvatra;

import org.jetbrains.annotations.NotNull;

/** Tells the user where an action is in the menus. */
final class ActionLabels {
  private final MenuStructure menus;
  private final Namer namer;

  ActionLabels(@NotNull MenuStructure menus, @NotNull Namer namer) {
    this.menus = menus;
    this.namer = namer;
  }

  /** The path through the menus, or the action's name when no menu holds it. */
  String getMenuPath(@NotNull MenuAction action) {
    final String path = PathMenuBuilder.resolvePath(action, menus::accept, namer);
    return path != null ? path.replace("&", "") : namer.nameOf(action);
  }
}
