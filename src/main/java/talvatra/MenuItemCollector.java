/*
 * Records each walked menu item in the editor's item list and its map.
 */
package talvatra;

class MenuItemCollector extends PathMenuBuilder {
  final MenuStructureEditor owner;

  MenuItemCollector(MenuStructureEditor owner, Namer namer) {
    super(namer);
    this.owner = owner;
  }

  @Override
  protected void appendItem(String label, MenuAction actionId) {
    MenuEntry item = new MenuEntry(label, actionId);
    owner.items.add(item);
    // A repeated action adds a second list entry, while the map keeps only the later one.
    owner.itemsById.put(actionId, item);
  }
}
