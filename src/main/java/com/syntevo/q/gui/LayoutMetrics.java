package com.syntevo.q.gui;

/** The gaps and margins of dialog layouts, in pixels. */
public final class LayoutMetrics {
  private static final LayoutMetrics INSTANCE = new LayoutMetrics();
  private final Margins dialogMargins = new Margins(12, 12, 12, 12);

  public static LayoutMetrics getInstance() {
    return INSTANCE;
  }

  public Margins getDialogMargins() {
    return dialogMargins;
  }

  public Margins getDialogSpacing() {
    return dialogMargins;
  }

  /** Between related controls. */
  public int getGap() {
    return 6;
  }

  public int getComponentGap() {
    return getGap();
  }

  public int getButtonGap() {
    return 6;
  }

  public int getIconTextGap() {
    return 12;
  }

  /** Between the content and the button bar. */
  public int getButtonBarGap() {
    return 12;
  }

  public int getButtonBarSpacing() {
    return getButtonBarGap();
  }

  public int getSectionGap() {
    return 18;
  }
}
