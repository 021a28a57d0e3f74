/*
 * Keeps radio buttons exclusive: select turns the given button on after clearing every other
 * selected one, while deselectOthers only clears the others.
 */
package com.syntevo.common.gui;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import talvatra.RadioButton;

/** Radio buttons of which one is selected. */
public final class RadioGroup {
  private final List<RadioButton> buttons = new ArrayList<>();

  public void add(@NotNull RadioButton button) {
    buttons.add(button);
  }

  public void select(@NotNull RadioButton selected) {
    for (RadioButton button : buttons) {
      // Only buttons that are on get a setSelected call.
      if (button != selected && button.isSelected()) {
        button.setSelected(false);
      }
    }
    selected.setSelected(true);
  }

  public void deselectOthers(@NotNull RadioButton selected) {
    for (RadioButton button : buttons) {
      if (button != selected && button.isSelected()) {
        button.setSelected(false);
      }
    }
  }
}
