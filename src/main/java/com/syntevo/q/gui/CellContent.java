package com.syntevo.q.gui;

import org.eclipse.jface.viewers.ViewerCell;

/** The content of one cell being rendered. */
public final class CellContent {
  private final ViewerCell cell;

  public CellContent(ViewerCell cell) {
    this.cell = cell;
    cell.setForeground(null);
  }

  public void setText(String text) {
    cell.setText(text);
  }

  /** The colour is one of SWT's system colour ids. */
  public void setColor(int colorId) {
    cell.setForeground(cell.getControl().getDisplay().getSystemColor(colorId));
  }
}
