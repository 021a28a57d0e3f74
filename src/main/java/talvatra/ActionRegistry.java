package talvatra;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** The program's actions: the menus that hold them, their names, and which ones each menu may hold. */
final class ActionRegistry {
  private final MenuWalker groups;
  private final Namer actions;

  ActionRegistry(@NotNull MenuWalker groups, @NotNull Namer actions) {
    this.groups = groups;
    this.actions = actions;
  }

  /** Every action the walker reaches. */
  static Set collectActions(@NotNull MenuWalker walker) {
    final Set result = new LinkedHashSet();
    walker.walk(new MenuVisitor() {
      protected void onItem(@NotNull MenuAction id) {
        result.add(id);
      }
    });
    return result;
  }

  MenuWalker getGroups() {
    return groups;
  }

  Namer getActions() {
    return actions;
  }

  Set getFileActions() {
    return collectActions(groups);
  }

  Set getDirectoryActions() {
    return collectActions(groups);
  }

  Set getChangeSetActions() {
    return collectActions(groups);
  }
}
