package com.syntevo.common.gui;

/** Told when an item changed. */
public interface ItemChangeListener {
  void itemChanged(Object item);
}
