package com.syntevo.common.gui;

/** An item shown by its name. */
public interface NamedItem {
  String getDisplayName();
}
