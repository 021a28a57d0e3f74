/*
 * Builds a two-column composite with the title label in the first column and a horizontal
 * separator in the second, which grabs the remaining width so the line runs to the right edge.
 */
package com.syntevo.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** A section's title followed by a line to the right edge. */
public final class SectionTitle extends Composite {
  public static SectionTitle create(String title, @NotNull Composite parent) {
    return new SectionTitle(title, parent);
  }

  public SectionTitle(String title, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    final GridLayout layout = new GridLayout(2, false);
    // Zero margins keep the title aligned with the parent's other controls.
    layout.marginWidth = layout.marginHeight = 0;
    setLayout(layout);
    new Label(this, SWT.NONE).setText(title);
    new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
  }
}
