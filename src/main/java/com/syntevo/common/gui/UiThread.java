package com.syntevo.common.gui;

import org.eclipse.swt.widgets.Display;

public final class UiThread {
  /** Fails unless called on the thread of a Display. */
  public static void check() {
    if (Display.getCurrent() == null) {
      throw new IllegalStateException("not on the UI thread");
    }
  }
}
