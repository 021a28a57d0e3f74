package com.syntevo.toolkit.gui;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import talvatra.ConfigReader;
import talvatra.ConfigWriter;
import talvatra.Persistable;

/** The column widths of a table, kept across restarts. */
public final class TableSettings implements Persistable {
  private final List columnWidths = new ArrayList();

  /** The live list of widths (as strings), in column order. */
  public List getColumnWidths() {
    return columnWidths;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeList("columnWidths", columnWidths);
  }

  public void load(@NotNull ConfigReader reader) {
    columnWidths.clear();
    reader.readList("columnWidths", columnWidths);
  }
}
