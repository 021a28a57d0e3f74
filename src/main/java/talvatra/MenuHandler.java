package talvatra;

import org.eclipse.swt.widgets.Menu;

/** Fills in the items of a custom menu entry. */
public interface MenuHandler {
  void handle(Menu menu);
}
