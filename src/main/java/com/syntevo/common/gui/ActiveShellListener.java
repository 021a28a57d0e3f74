package com.syntevo.common.gui;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.Nullable;

/** Told when another shell of the program becomes active. */
public interface ActiveShellListener {
  void onShellChanged(@Nullable Shell oldShell, @Nullable Shell newShell);
}
