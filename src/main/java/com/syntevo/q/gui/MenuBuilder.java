/*
 * Collects menu actions and separators in a JFace MenuManager, then builds either a menu bar for
 * the shell or a context menu from them.
 */
package com.syntevo.q.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

import talvatra.MenuAction;

/** Builds a menu of a window's own actions; their enabled state is brought up to date when it shows. */
public final class MenuBuilder {
  private final MenuManager manager = new MenuManager();
  private final List<MenuAction> actions = new ArrayList<>();
  private final boolean bar;
  private final Shell shell;

  public MenuBuilder(boolean bar, @NotNull Shell shell) {
    this.bar = bar;
    this.shell = shell;
  }

  public void add(@NotNull MenuAction action) {
    actions.add(action);
    manager.add(action.getUiAction());
  }

  public void addSeparator() {
    manager.add(new Separator());
  }

  public Menu build() {
    // The listener fires each time the menu is about to show and calls update on every added
    // action; each build call adds another such listener.
    manager.addMenuListener(menu -> actions.forEach(MenuAction::update));
    return bar ? manager.createMenuBar(shell) : manager.createContextMenu(shell);
  }
}
