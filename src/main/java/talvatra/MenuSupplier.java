package talvatra;

import org.eclipse.swt.widgets.Menu;

/** Gives the menu that items are added to. */
public interface MenuSupplier {
  Menu getMenu();
}
