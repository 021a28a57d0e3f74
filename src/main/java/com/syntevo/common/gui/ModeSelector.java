/*
 * Wraps a read-only combo whose item i shows labels[i] and stands for modes[i]; listeners run both
 * when the user picks an item and when a mode is set in code.
 */
package com.syntevo.common.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** Chooses one of several modes by their labels. */
public final class ModeSelector {
  private final String[] modes;
  private final Combo combo;
  private final List<Runnable> listeners = new ArrayList<>();

  public ModeSelector(@NotNull String[] modes, @NotNull String[] labels, @NotNull Composite parent) {
    this.modes = modes;
    combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
    combo.setItems(labels);
    // The first entry starts selected, so that getSelectedMode has an index to read; modes and
    // labels must line up by index.
    combo.select(0);
    combo.addListener(SWT.Selection, event -> listeners.forEach(Runnable::run));
  }

  public String getSelectedMode() {
    return modes[combo.getSelectionIndex()];
  }

  public void setSelectedMode(@NotNull String mode) {
    // An unknown mode gives index -1, which Combo.select ignores, so the previous selection stays
    // while the listeners still run.
    combo.select(List.of(modes).indexOf(mode));
    listeners.forEach(Runnable::run);
  }

  public void addModeListener(@NotNull Runnable listener) {
    listeners.add(listener);
  }

  public Combo getControl() {
    return combo;
  }
}
