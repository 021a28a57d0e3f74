package com.syntevo.q.gui;

/** Space around the four sides of an area, in pixels. */
public final class Margins {
  public final int left;
  public final int right;
  public final int top;
  public final int bottom;

  public Margins(int left, int right, int top, int bottom) {
    this.left = left;
    this.right = right;
    this.top = top;
    this.bottom = bottom;
  }
}
