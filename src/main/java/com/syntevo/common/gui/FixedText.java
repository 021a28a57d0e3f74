package com.syntevo.common.gui;

/** A text that never changes. */
public final class FixedText implements TextSource {
  private final String text;

  public FixedText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
