/*
 * Runs a menu action from its key stroke pressed in a control, before the control's own key
 * handling.
 */
package com.syntevo.q.gui;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import talvatra.MenuAction;

/** Runs an action when its key stroke is pressed in a control. */
public final class ActionBinder {
  public static void bind(@NotNull MenuAction action, @NotNull Control control) {
    control.addListener(SWT.KeyDown, event -> {
      final KeyStroke stroke = action.getKeyStroke();
      // The modifiers must match exactly, so Ctrl+Shift+S does not trigger a Ctrl+S stroke.
      if (stroke != null && event.keyCode == stroke.getNaturalKey() && (event.stateMask & SWT.MODIFIER_MASK) == stroke.getModifierKeys()) {
        event.doit = false;
        // Refreshed first so that the enabled check sees the current state.
        action.update();
        if (action.getUiAction().isEnabled()) {
          action.getUiAction().run();
        }
      }
    });
  }
}
