package com.syntevo.common.gui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.SizeHints;

public final class ControlUtil {
  /** The size the layouts ask for the control: a filling cell gives it at least this much, and no more is asked. */
  public static void setMinimumSize(@NotNull Control control, @NotNull Point size) {
    SizeHints.setPreferredSize(control, size);
  }
}
