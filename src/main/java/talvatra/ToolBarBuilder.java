/*
 * Rebuilds a tool bar from a MenuStructure by visiting it: build first disposes the old items,
 * then the structure calls onSeparator, onItem and onMenu as it walks. A separator is only
 * remembered in a flag and placed before the next button, so none comes first or last and several
 * in a row give one.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.jetbrains.annotations.NotNull;

/**
 * Fills a tool bar from a menu structure: an action becomes a button that runs it for the context's
 * state when pressed, a sub-menu a drop-down button; a separator shows only between buttons.
 */
final class ToolBarBuilder extends MenuVisitorTarget {
  private final ToolBar bar;
  private final MenuContext context;
  private boolean separator;

  private ToolBarBuilder(ToolBar bar, MenuContext context) {
    this.bar = bar;
    this.context = context;
  }

  static void build(@NotNull MenuStructure structure, @NotNull MenuContext context, @NotNull ToolBar bar) {
    // Disposing the old items first lets build be called again on the same bar.
    for (ToolItem item : bar.getItems()) {
      item.dispose();
    }
    structure.accept(new ToolBarBuilder(bar, context));
  }

  protected void onSeparator() {
    // Before any button the flag stays false, so a leading separator is dropped.
    separator = bar.getItemCount() > 0;
  }

  protected void onItem(@NotNull MenuAction action) {
    // An action the context cannot resolve gets no button, and a pending separator waits for the
    // next one.
    final ResolvedAction resolved = context.resolve(action);
    if (resolved != null) {
      newItem(SWT.PUSH, resolved.getText()).addListener(SWT.Selection, event -> {
        // The action is resolved again on press, so it runs for the context's state at that moment
        // and does nothing if it no longer resolves.
        final ResolvedAction current = context.resolve(action);
        if (current != null) {
          current.run();
        }
      });
    }
  }

  protected void onMenu(@NotNull MenuStructure menu) {
    final ToolItem item = newItem(SWT.DROP_DOWN, menu.getName());
    item.addListener(SWT.Selection, event -> {
      // The popup is built anew on each press and placed under the button, its bounds converted to
      // display coordinates.
      final Menu popup = menu.createMenu(bar.getShell(), context, true);
      if (popup != null) {
        final Rectangle bounds = item.getBounds();
        popup.setLocation(bar.toDisplay(bounds.x, bounds.y + bounds.height));
        popup.setVisible(true);
      }
    });
  }

  private ToolItem newItem(int style, String text) {
    if (separator) {
      new ToolItem(bar, SWT.SEPARATOR);
      separator = false;
    }
    final ToolItem item = new ToolItem(bar, style);
    item.setText(text);
    return item;
  }
}
