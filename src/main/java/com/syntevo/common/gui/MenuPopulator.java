package com.syntevo.common.gui;

import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

/** Fills a context menu each time it is about to show. */
public interface MenuPopulator {
  void populate(@NotNull Menu menu);
}
