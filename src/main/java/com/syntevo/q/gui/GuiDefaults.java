package com.syntevo.q.gui;

import org.eclipse.swt.widgets.Display;

public final class GuiDefaults {
  /** Paints what is pending, so the windows behind a blocking native dialog are not left blank. */
  public static void prepareNativeDialog() {
    final Display display = Display.getCurrent();
    if (display != null) {
      display.update();
    }
  }

  public static FontRegistry getFonts() {
    return FontRegistry.getInstance();
  }
}
