package com.syntevo.common.gui;

/** A value shown to the user by its title. */
public interface DisplayItem {
  String getTitle();
}
