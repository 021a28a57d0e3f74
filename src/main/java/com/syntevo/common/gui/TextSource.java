package com.syntevo.common.gui;

/** Supplies a text for a label. */
public interface TextSource {
  String getText();
}
