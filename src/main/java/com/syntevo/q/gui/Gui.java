package com.syntevo.q.gui;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

/** Runs work on the UI thread and hands out the dialog fonts. */
public final class Gui {
  /** Runs the task on the UI thread: later when async, else now, waiting for it from another thread. */
  public static void invoke(@NotNull Runnable task, boolean async) {
    final Display display = Display.getDefault();
    if (async) {
      display.asyncExec(task);
    } else if (display.getThread() == Thread.currentThread()) {
      task.run();
    } else {
      display.syncExec(task);
    }
  }

  public static void invokeLater(@NotNull Runnable task) {
    invoke(task, true);
  }

  public static FontRegistry getFonts() {
    return FontRegistry.getInstance();
  }
}
