/*
 * Puts plain text on the system clipboard.
 */
package com.syntevo.q.gui;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

public final class ClipboardSupport {
  public static void copyText(@NotNull String text, @NotNull Display display) {
    final Clipboard clipboard = new Clipboard(display);
    try {
      clipboard.setContents(new Object[] {text}, new Transfer[] {TextTransfer.getInstance()});
    } finally {
      // The Clipboard holds OS resources, so it is disposed even when setContents throws.
      clipboard.dispose();
    }
  }
}
