/*
 * Removes menu entries from a list: for each visited action id it looks the entry up in the
 * editor's itemsById map and drops it from the list, logging and skipping ids without an entry.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class ActionRemover extends MenuVisitor {
  final List actions;
  final MenuStructureEditor context;

  ActionRemover(MenuStructureEditor menuStructureEditor, List list) {
    context = menuStructureEditor;
    actions = list;
  }

  public void onItem(@NotNull MenuAction id) {
    final MenuEntry entry = (MenuEntry) context.itemsById.get(id);
    if (entry == null) {
      MenuStructureEditor.log.debug("No action for " + id + " found - ignored.");
      return;
    }
    actions.remove(entry);
  }
}
