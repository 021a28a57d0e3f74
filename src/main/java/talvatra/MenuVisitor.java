/*
 * Visitor base that descends into sub menus: onMenu passes this visitor on to the sub menu
 * structure's accept.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class MenuVisitor extends MenuVisitorTarget {
  protected MenuVisitor() {
  }

  public void onMenu(@NotNull MenuStructure menuStructure) {
    menuStructure.accept(this);
  }
}
