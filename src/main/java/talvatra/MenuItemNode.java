/*
 * Tree node wrapping one menu element. The is-methods classify the node by element type, and the
 * placeholder check uses identity with the shared MenuElement.PLACEHOLDER.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class MenuItemNode extends BaseNode {
  private final MenuElement element;

  public MenuItemNode(@NotNull MenuElement menuElement) {
    this.element = menuElement;
  }

  public boolean isPlaceholder() {
    return element == MenuElement.PLACEHOLDER;
  }

  public boolean isSeparator() {
    return element instanceof SeparatorElement;
  }

  public boolean isItem() {
    return element instanceof ActionItem;
  }

  public boolean isSubMenu() {
    return element instanceof SubMenuElement;
  }

  public String getText(@NotNull Namer namer) {
    return element.getText(namer);
  }

  @NotNull
  public MenuAction getItemId() {
    // Valid only for item nodes, because any other element makes this cast throw
    // ClassCastException.
    return ((ActionItem) element).getAction();
  }

  @NotNull
  public MenuElement getElement() {
    return element;
  }
}
