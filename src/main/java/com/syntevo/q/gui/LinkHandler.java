package com.syntevo.q.gui;

/** Follows a link the user clicked in a text. */
public interface LinkHandler {
  void handleLink(String link);
}
