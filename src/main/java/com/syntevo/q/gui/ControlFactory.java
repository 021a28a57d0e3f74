package com.syntevo.q.gui;

import org.jetbrains.annotations.NotNull;

/** Builds a control in a parent. */
public interface ControlFactory<P, C> {
  C createControl(@NotNull P parent);
}
