package com.syntevo.common.gui;

import java.util.HashMap;
import java.util.Map;

/** The widths windows were given, by key, while the program runs. */
public final class WindowSizeStore {
  private final Map<String, Integer> widths = new HashMap<>();

  public int getWidth(String key, int defaultWidth) {
    return widths.getOrDefault(key, defaultWidth);
  }

  public void setWidth(String key, int width) {
    widths.put(key, width);
  }
}
