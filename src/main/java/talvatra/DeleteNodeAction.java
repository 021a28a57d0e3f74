/*
 * Moves an entry from the available list into the menu: it inserts a new action item for the
 * entry's key through the editor, removes the entry from the available items and selects the entry
 * that moves into its place.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class DeleteNodeAction extends NodeAction {
  final MenuStructureEditor context;

  DeleteNodeAction(MenuStructureEditor menuStructureEditor, DragSupport source) {
    super(source);
    context = menuStructureEditor;
  }

  protected boolean canDelete(@NotNull TreeNode element) {
    return ((super.canDelete(element)) && (element.isDeletable()));
  }

  protected void deleteNode(@NotNull TreeNode element) {
    final MenuEntry entry = (MenuEntry) Check.nonNull(element.getValue());
    context.insertNode(new ActionItem(entry.getKey()));

    final ItemList items = context.availableTree.getItems();

    final int index = items.indexOf(entry);

    items.remove(entry);

    // Example: removing index 2 of 5 selects the former index 3, which is now at 2. Removing the
    // last entry selects nothing.
    if (items.size() > index) {
      context.availableTree.getSelectionModel().select(items.get(index));
    }
  }

}
