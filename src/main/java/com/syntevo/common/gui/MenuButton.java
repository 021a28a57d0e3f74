package com.syntevo.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

/** A push button that drops down its menu below itself. */
public final class MenuButton {
  private final String text;
  private Button button;
  private Menu menu;

  public MenuButton(String text) {
    this.text = text;
  }

  public Button createButton(@NotNull Composite parent) {
    button = new Button(parent, SWT.PUSH);
    button.setText(text);
    button.addListener(SWT.Selection, event -> {
      if (menu != null) {
        final Rectangle bounds = button.getBounds();
        menu.setLocation(button.getParent().toDisplay(bounds.x, bounds.y + bounds.height));
        menu.setVisible(true);
      }
    });
    return button;
  }

  /** The button is enabled while it has a menu, which is its context menu too. */
  public void setMenu(Menu menu) {
    if (this.menu != null && this.menu != menu) {
      this.menu.dispose();
    }
    this.menu = menu;
    button.setMenu(menu);
    button.setEnabled(menu != null);
  }

  public Menu getMenu() {
    return menu;
  }
}
