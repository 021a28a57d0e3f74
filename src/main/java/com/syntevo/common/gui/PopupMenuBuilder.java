package com.syntevo.common.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

import talvatra.MenuAction;

/** Builds a pop-up menu of actions; choosing an item runs its action. */
public final class PopupMenuBuilder {
  private final boolean allowEmpty;
  private final Shell shell;
  private final List<MenuAction> actions = new ArrayList<>();

  public PopupMenuBuilder(boolean allowEmpty, @NotNull Shell shell) {
    this.allowEmpty = allowEmpty;
    this.shell = shell;
  }

  public void add(@NotNull MenuAction action) {
    actions.add(action);
  }

  /** Null when there is no action and an empty menu is not allowed. */
  public Menu build() {
    if (actions.isEmpty() && !allowEmpty) {
      return null;
    }
    final Menu menu = new Menu(shell, SWT.POP_UP);
    for (MenuAction action : actions) {
      final MenuItem item = new MenuItem(menu, SWT.PUSH);
      item.setText(action.getText());
      item.addListener(SWT.Selection, event -> action.getUiAction().run());
    }
    return menu;
  }
}
