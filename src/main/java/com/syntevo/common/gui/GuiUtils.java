/*
 * Checks that the caller runs on an SWT UI thread and supplies system colours for description,
 * hint and warning texts; the colour getters read the current Display, so they need that thread
 * too.
 */
package com.syntevo.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/** UI-thread check and the colours of description, hint and warning texts. */
public final class GuiUtils {
  public static void assertUiThread() {
    if (Display.getCurrent() == null) {
      throw new IllegalStateException("Not on the UI thread");
    }
  }

  public static Styles getStyles() {
    // Each call returns a new Styles, which holds no state of its own.
    return new Styles();
  }

  public static final class Styles {
    public Color getDescriptionStyle() {
      return Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
    }

    public Color getHintStyle() {
      return Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY);
    }

    public Color getWarningStyle() {
      return Display.getCurrent().getSystemColor(SWT.COLOR_DARK_RED);
    }
  }
}
