package com.syntevo.q.gui;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

/** The fonts of dialogs, taken from JFace's font registry. */
public final class FontRegistry {
  private static final FontRegistry INSTANCE = new FontRegistry();

  public static FontRegistry getInstance() {
    return INSTANCE;
  }

  public Font getDefaultFont() {
    return JFaceResources.getDefaultFont();
  }

  /** A message shown alone stands out in bold. */
  public Font getMessageFont() {
    return JFaceResources.getBannerFont();
  }

  public Font getDetailsFont() {
    return JFaceResources.getDialogFont();
  }

  public Font getHeaderFont() {
    return JFaceResources.getHeaderFont();
  }

  public Font getBold() {
    return JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
  }

  public Font getRegular() {
    return getDefaultFont();
  }
}
