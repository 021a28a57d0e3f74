package com.syntevo.common.gui;

/** A choice that is only its text; choices are told apart by identity. */
public final class TextChoiceItem implements DisplayItem {
  private final String title;

  public TextChoiceItem(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
