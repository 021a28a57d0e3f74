/*
 * Builds one SWT push item from a ResolvedAction: the label carries the accelerator text after a
 * tab, selection runs the action, and every showing of the menu rereads the action's enabled
 * state.
 */
package talvatra;

import org.eclipse.jface.action.LegacyActionTools;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.jetbrains.annotations.NotNull;

final class MenuItemFactory {
  static MenuItem create(@NotNull ResolvedAction action, @NotNull Menu menu) {
    final MenuItem item = new MenuItem(menu, SWT.PUSH);
    final int accelerator = action.getAccelerator();
    item.setText(accelerator == 0 ? action.getText()
                                  : action.getText() + '\t' + LegacyActionTools.convertAccelerator(accelerator));
    item.setAccelerator(accelerator);
    item.setEnabled(action.isEnabled());
    menu.addListener(SWT.Show, event -> {
      // The listener sits on the menu, which can outlive the item, so a disposed item is skipped.
      if (!item.isDisposed()) {
        item.setEnabled(action.isEnabled());
      }
    });
    item.addListener(SWT.Selection, event -> action.run());
    return item;
  }
}
