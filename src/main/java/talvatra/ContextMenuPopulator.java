/*
 * Fills an SWT context menu from a menu structure: populate hands the stored structure and context
 * to populateMenu along with the target menu, passing null and true as its other arguments.
 */
package talvatra;

import com.syntevo.common.gui.MenuPopulator;
import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

public final class ContextMenuPopulator implements MenuPopulator {
  private final MenuStructure menu;
  private final MenuContext context;

  public ContextMenuPopulator(@NotNull MenuStructure menu, @NotNull MenuContext context) {
    this.menu = menu;
    this.context = context;
  }

  public void populate(@NotNull Menu parent) {
    menu.populateMenu(context, null, true, parent);
  }
}
