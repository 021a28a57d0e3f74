package com.syntevo.common.gui;

import org.eclipse.swt.widgets.Composite;

public final class Widgets {
  public static Composite createComposite(Composite parent) {
    return WidgetFactory.createComposite(parent);
  }
}
