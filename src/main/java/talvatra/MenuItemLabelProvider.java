/*
 * Shows each entry by its label under the given title; getText casts its argument, so it takes
 * only MenuEntry values and rejects null.
 */
package talvatra;

class MenuItemLabelProvider extends TitledLabelProvider {
  final MenuStructureEditor owner;

  MenuItemLabelProvider(MenuStructureEditor owner, String title) {
    super(title);
    this.owner = owner;
  }

  public String getItemName(MenuEntry menuItem) {
    if (menuItem == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    return menuItem.getLabel();
  }

  @Override
  public String getText(Object o) {
    return getItemName((MenuEntry)o);
  }
}
