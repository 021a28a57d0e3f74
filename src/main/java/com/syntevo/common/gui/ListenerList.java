package com.syntevo.common.gui;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import talvatra.ChangeListener;
import talvatra.ChangeSource;

/** The listeners of a source, told of each change in the order they were added. */
public final class ListenerList {
  private final List<ChangeListener> listeners = new ArrayList<>();

  public void add(@NotNull ChangeListener listener) {
    listeners.add(listener);
  }

  public void fire(@NotNull ChangeSource source) {
    for (ChangeListener listener : new ArrayList<>(listeners)) {
      listener.handleEvent(source);
    }
  }
}
