/*
 * Callback base for visiting menu elements: each element's accept calls one of the empty
 * on-methods, which subclasses override as needed.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class MenuVisitorTarget {
  private MenuElement element;

  protected MenuVisitorTarget() {
  }

  @NotNull
  MenuElement getElement() {
    return (MenuElement) Check.nonNull(element);
  }

  protected void onSeparator() {
  }

  protected void onItem(@NotNull MenuAction id) {
  }

  protected void onMenu(@NotNull MenuStructure menuStructure) {
  }

  protected void onText(@NotNull String text) {
  }

  void visitElement(@NotNull MenuElement menuElement) {
    element = menuElement;
    try {
      menuElement.accept(this);
    }
    finally {
      // The element is cleared in finally, so getElement fails once the visit ends, even after an
      // exception.
      element = null;
    }
  }
}
