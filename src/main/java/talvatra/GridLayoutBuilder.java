/*
 * Declarations fill two track lists and a control-to-cell map, and transposition is applied as
 * they are made, so sizing never sees it. computeSize and layout both resolve widths first and
 * then heights at those widths. Each resolution starts from each track's minimum, grows tracks to
 * fit controls that span one track and then those that span several, equalizes grouped tracks, and
 * shares leftover space among fill tracks. layout then sets each control's bounds inside its cell
 * by its edge flags. The many named add and place variants funnel into addColumn, addRow and the
 * nine-argument place.
 */
package talvatra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.syntevo.q.gui.LayoutMetrics;
import com.syntevo.q.gui.SizeHints;

/**
 * The layout of a composite as a grid of declared columns and rows (fixed, preferred or filling,
 * gaps being fixed ones); controls are placed in cells by row and column. It installs itself on the
 * composite, so declarations made later still apply.
 */
public final class GridLayoutBuilder extends Layout {
  /**
   * A declared row or column: how it sizes, and its minimum in pixels, which every sizing pass
   * starts from.
   */
  private record Track(ColumnSpec spec, int size) {}

  /** Edges the control is attached to; attached to neither edge of a direction, it is centred. */
  private record Cell(int row, int col, int rowSpan, int colSpan, boolean top, boolean left, boolean bottom, boolean right) {}

  private final List<Track> columns = new ArrayList<>();
  private final List<Track> rows = new ArrayList<>();
  /**
   * Insertion-ordered; placing a control again replaces its cell. Disposed controls stay here but
   * are skipped when sizing and laying out.
   */
  private final Map<Control, Cell> cells = new LinkedHashMap<>();
  /**
   * Read at each declaration, so it changes what addColumn, addRow and place record.
   */
  private boolean transposed;
  /**
   * Track index mapped to its size group; equalize applies these after the fit passes.
   */
  private final Map<Integer, SizeGroup> columnGroups = new LinkedHashMap<>();
  private final Map<Integer, SizeGroup> rowGroups = new LinkedHashMap<>();

  public GridLayoutBuilder(@NotNull Composite composite) {
    composite.setLayout(this);
  }

  /** Transposed, the declared columns lay out as rows and the rows as columns. */
  public GridLayoutBuilder(@NotNull Composite composite, boolean transposed) {
    this(composite);
    this.transposed = transposed;
  }

  public int addColumn(int minWidth, @Nullable ColumnSpec spec) {
    // Goes into the rows when transposed; the returned index is within whichever list took the
    // track.
    final List<Track> tracks = transposed ? rows : columns;
    tracks.add(new Track(spec == null ? ColumnSpec.PREFERRED : spec, minWidth));
    return tracks.size() - 1;
  }

  public int addRow(int minHeight, ColumnSpec spec) {
    final List<Track> tracks = transposed ? columns : rows;
    tracks.add(new Track(spec, minHeight));
    return tracks.size() - 1;
  }

  private static int gap() {
    return LayoutMetrics.getInstance().getGap();
  }

  /**
   * From here to fillColumnAtLeast each method declares one column. Fixed and gap columns never
   * grow, preferred ones grow to fit their controls, and fill ones also take a share of spare
   * width. Gap columns use the gap LayoutMetrics reports.
   */
  public void fixedColumn(int width) { addColumn(width, ColumnSpec.FIXED); }
  public void addFixedColumn(int width) { fixedColumn(width); }
  public void addColumnGap(int width) { fixedColumn(width); }
  public void addGapColumn() { fixedColumn(gap()); }
  public void addSpacingColumn() { fixedColumn(gap()); }
  public void addDefaultColumnGap() { fixedColumn(gap()); }
  public void addColumn() { addColumn(0, ColumnSpec.PREFERRED); }
  public void addPreferredColumn() { addColumn(); }
  public void addIndentColumn() { addColumn(); }
  public void addMinimumColumn(int width) { addColumn(width, ColumnSpec.PREFERRED); }
  public void fillColumn() { addColumn(0, ColumnSpec.FILL); }
  public int addFillColumn() { return addColumn(0, ColumnSpec.FILL); }
  public void addGrowingColumn() { fillColumn(); }
  public void addFlexibleColumn() { fillColumn(); }
  public void fillColumnAtLeast(int width) { addColumn(width, ColumnSpec.FILL); }

  /**
   * The row counterparts, with the same three kinds of track.
   */
  public void fixedRow(int height) { addRow(height, ColumnSpec.FIXED); }
  public int addFixedRow(int height) { return addRow(height, ColumnSpec.FIXED); }
  public void addRowGap(int height) { fixedRow(height); }
  public void addGapRow() { fixedRow(gap()); }
  public void addDefaultRowGap() { fixedRow(gap()); }
  public void preferredRow() { addRow(0, ColumnSpec.PREFERRED); }
  public int addPreferredRow() { return addRow(0, ColumnSpec.PREFERRED); }
  public void addRow() { preferredRow(); }
  public void addMinimumRow(int height) { addRow(height, ColumnSpec.PREFERRED); }
  public void fillRow() { addRow(0, ColumnSpec.FILL); }
  public int addFillRow() { return addRow(0, ColumnSpec.FILL); }
  public void addGrowingRow() { fillRow(); }
  public void addFlexibleRow() { fillRow(); }

  /** The control fills its cell. */
  public void place(@NotNull Control control, int row, int col) { place(control, row, col, 1, 1); }
  public void add(@NotNull Control control, int row, int col) { place(control, row, col); }

  public void place(@NotNull Control control, int row, int col, int rowSpan, int colSpan) {
    place(control, row, col, rowSpan, colSpan, true, true, true, true);
  }

  public void addSpanning(@NotNull Control control, int row, int col, int rowSpan, int colSpan) {
    place(control, row, col, rowSpan, colSpan);
  }

  public void place(@NotNull Control control, int row, int col, int rowSpan, int colSpan, boolean top, boolean left, boolean bottom, boolean right) {
    // When transposed, row and column trade places, as do the two spans, top with left and bottom
    // with right. A control declared at row 1, column 3 therefore lands in row 3, column 1.
    cells.put(control, transposed ? new Cell(col, row, colSpan, rowSpan, left, top, right, bottom)
                                  : new Cell(row, col, rowSpan, colSpan, top, left, bottom, right));
  }

  public void addSpanningAligned(@NotNull Control control, int row, int col, int rowSpan, int colSpan, boolean top, boolean left, boolean bottom, boolean right) {
    place(control, row, col, rowSpan, colSpan, top, left, bottom, right);
  }

  @Override
  protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
    // With a hint of SWT.DEFAULT, distribute does nothing, so the natural sizes are summed; a
    // given hint is returned as it is, whatever the tracks add up to.
    final int[] widths = widths(wHint);
    final int[] heights = heights(widths, hHint);
    return new Point(wHint != SWT.DEFAULT ? wHint : sum(widths, 0, widths.length),
                     hHint != SWT.DEFAULT ? hHint : sum(heights, 0, heights.length));
  }

  @Override
  protected void layout(Composite composite, boolean flushCache) {
    final Rectangle area = composite.getClientArea();
    final int[] widths = widths(area.width);
    final int[] heights = heights(widths, area.height);
    for (Map.Entry<Control, Cell> entry : cells.entrySet()) {
      final Control control = entry.getKey();
      final Cell c = entry.getValue();
      if (control.isDisposed()) {
        continue;
      }
      // x is the sum of the widths of all columns before the cell, and w that of the columns it
      // spans; rows work the same way.
      final int x = area.x + sum(widths, 0, c.col), w = sum(widths, c.col, c.colSpan);
      final int y = area.y + sum(heights, 0, c.row), h = sum(heights, c.row, c.rowSpan);
      final Point size = SizeHints.getPreferredSize(control, w);
      // Attached to both edges of a direction, the control fills the cell; otherwise it keeps its
      // preferred size, capped at the cell.
      final int cw = c.left && c.right ? w : Math.min(w, size.x);
      final int ch = c.top && c.bottom ? h : Math.min(h, size.y);
      // Example: in a cell 100 wide, a control preferring 40 and attached on the right only goes
      // to x + 60; attached to neither side, it goes to x + 30.
      control.setBounds(x + (c.left ? 0 : c.right ? w - cw : (w - cw) / 2), y + (c.top ? 0 : c.bottom ? h - ch : (h - ch) / 2), cw, ch);
    }
  }

  private int[] widths(int available) {
    final int[] widths = minimums(columns);
    // Pass 0 fits controls spanning one column and pass 1 those spanning several. A spanning
    // control therefore only adds the width the single-column ones have not already given its
    // columns.
    for (int pass = 0; pass < 2; pass++) {
      for (Map.Entry<Control, Cell> entry : cells.entrySet()) {
        final Cell c = entry.getValue();
        if (!entry.getKey().isDisposed() && (c.colSpan > 1) == (pass == 1)) {
          fit(widths, columns, c.col, c.colSpan, SizeHints.getPreferredSize(entry.getKey()).x);
        }
      }
    }
    equalize(widths, columnGroups);
    distribute(widths, columns, available);
    return widths;
  }

  /** Row heights when the columns have the given widths; wrapping controls are asked at theirs. */
  private int[] heights(int[] widths, int available) {
    final int[] heights = minimums(rows);
    for (int pass = 0; pass < 2; pass++) {
      for (Map.Entry<Control, Cell> entry : cells.entrySet()) {
        final Cell c = entry.getValue();
        if (!entry.getKey().isDisposed() && (c.rowSpan > 1) == (pass == 1)) {
          // The height is asked at the summed width of the columns the cell spans, as already
          // resolved by widths.
          fit(heights, rows, c.row, c.rowSpan, SizeHints.getPreferredSize(entry.getKey(), sum(widths, c.col, c.colSpan)).y);
        }
      }
    }
    equalize(heights, rowGroups);
    distribute(heights, rows, available);
    return heights;
  }

  private static int[] minimums(List<Track> tracks) {
    final int[] sizes = new int[tracks.size()];
    for (int i = 0; i < sizes.length; i++) {
      sizes[i] = tracks.get(i).size;
    }
    return sizes;
  }

  /** Widens the span to need: a growing track takes the difference before a preferred one. */
  private static void fit(int[] sizes, List<Track> tracks, int start, int span, int need) {
    // Negative when the span is already big enough, in which case nothing changes.
    final int missing = need - sum(sizes, start, span);
    int target = -1;
    // The target ends up as the last fill track of the span, or failing one the last preferred
    // track. Fixed tracks never grow, so a span of only fixed tracks stays as it is. The loop
    // reads a track for each index of the span, so a span must lie within the declared tracks.
    for (int i = start; i < start + span; i++) {
      final ColumnSpec spec = tracks.get(i).spec;
      if (spec == ColumnSpec.FILL || spec == ColumnSpec.PREFERRED && (target < 0 || tracks.get(target).spec != ColumnSpec.FILL)) {
        target = i;
      }
    }
    if (missing > 0 && target >= 0) {
      // Example: columns preferred 30, fixed 5 and fill 250, and a control spanning all three that
      // needs 400. Missing is 115, all of which goes to the fill column, which becomes 365.
      sizes[target] += missing;
    }
  }

  /** Shares the space beyond the sizes among the growing tracks, or takes a lack from them down to their minimum. */
  private static void distribute(int[] sizes, List<Track> tracks, int available) {
    if (available == SWT.DEFAULT) {
      return;
    }
    int extra = available - sum(sizes, 0, sizes.length);
    int growing = 0;
    for (Track track : tracks) {
      growing += track.spec == ColumnSpec.FILL ? 1 : 0;
    }
    for (int i = 0; i < sizes.length && growing > 0; i++) {
      if (tracks.get(i).spec == ColumnSpec.FILL) {
        // Each fill track takes an even share of what is left but never shrinks below its minimum,
        // and counting growing down makes the last one take the remainder of the integer division.
        // Example: 101 spare over two fill tracks gives 50 then 51. A lack of 100 on one fill
        // track at 300 with minimum 250 only takes it to 250, so the tracks then overrun the area.
        final int share = Math.max(extra / growing, tracks.get(i).size - sizes[i]);
        sizes[i] += share;
        extra -= share;
        growing--;
      }
    }
  }

  private static int sum(int[] sizes, int start, int count) {
    int total = 0;
    // Stops at the end of the array, so a span past the last track counts only the tracks that
    // exist; a count of zero gives 0.
    for (int i = start; i < start + count && i < sizes.length; i++) {
      total += sizes[i];
    }
    return total;
  }

  /**
   * More aliases, each forwarding to a declaration above.
   */
  public void preferredColumn() { addColumn(); }
  public void gapColumn() { addGapColumn(); }
  public void relatedGapColumn() { addGapColumn(); }
  public void gapRow() { addGapRow(); }
  public void addCell(@NotNull Control control, int row, int col, int rowSpan, int colSpan, boolean top, boolean left, boolean bottom, boolean right) {
    place(control, row, col, rowSpan, colSpan, top, left, bottom, right);
  }
  public void placeAligned(@NotNull Control control, int row, int col, int rowSpan, int colSpan, boolean top, boolean left, boolean bottom, boolean right) {
    place(control, row, col, rowSpan, colSpan, top, left, bottom, right);
  }

  /**
   * Set by indent and cleared by end; only nextRow reads it.
   */
  private boolean relatedRows;

  /** Starts a one-column form whose rows are added by nextRow. */
  public void begin() { fillColumn(); }

  /** Rows added from now on follow the one before at the small gap, as part of it. */
  public void indent() { relatedRows = true; }

  /** Rows added from now on are set apart by the section gap. */
  public void end() { relatedRows = false; }

  /** Adds a row, after a gap when it is not the first, and returns its index. */
  public int nextRow() {
    if (!rows.isEmpty()) {
      // A gap row goes before every row but the first, sized by gap() while related rows are on
      // and by the section gap otherwise. Example: on an empty grid nextRow returns 0; the next
      // call adds gap row 1 and returns 2.
      fixedRow(relatedRows ? gap() : LayoutMetrics.getInstance().getSectionGap());
    }
    preferredRow();
    return rows.size() - 1;
  }

  public void addDefaultColumn() { addColumn(); }

  /** This grid has no margins or spacing of its own: gaps are declared as tracks. */
  public void removeMargins() {
  }

  public void removeSpacing() {
  }
  private static void equalize(int[] sizes, Map<Integer, SizeGroup> groups) {
    // Two passes: the first offers every member's size to its group, and the second writes back
    // what the group returns. A group's answer can therefore take in all its members, not only
    // those before it.
    groups.forEach((index, group) -> group.fit(sizes[index]));
    groups.forEach((index, group) -> sizes[index] = group.fit(sizes[index]));
  }

  /**
   * Half the gap, but at least 1 pixel. Example: a gap of 5 gives 2.
   */
  private static int smallGap() { return Math.max(1, gap() / 2); }
  private static int sectionGap() { return LayoutMetrics.getInstance().getSectionGap(); }
  public void addGroupedColumn(int minWidth, @NotNull SizeGroup group) { columnGroups.put(addColumn(minWidth, ColumnSpec.PREFERRED), group); }
  /**
   * The group is keyed by rows.size() before the row is added, which is the index the new row
   * gets.
   */
  public void addRow(int minHeight, @NotNull SizeGroup group) { rowGroups.put(rows.size(), group); addRow(minHeight, ColumnSpec.PREFERRED); }
  public void addGrowColumn() { fillColumn(); }
  public void addPrefColumn() { addColumn(); }
  public void addColumnGap() { addGapColumn(); }
  public void addPrefRow() { preferredRow(); }
  public void addExpandingRow() { fillRow(); }
  public void addRowGap() { addGapRow(); }
  public void addRelatedGapRow() { addGapRow(); }
  public void addSmallGap() { fixedRow(smallGap()); }
  public void addSmallRowGap() { fixedRow(smallGap()); }
  public void addGap(int height) { fixedRow(height); }
  public void addLargeGap() { fixedRow(sectionGap()); }
  public void addLargeGapRow() { fixedRow(sectionGap()); }
  public void addWideGapRow() { fixedRow(sectionGap()); }
  public void addUnrelatedGapRow() { fixedRow(sectionGap()); }
  public void add(@NotNull Control control, int row, int col, int rowSpan, int colSpan) { place(control, row, col, rowSpan, colSpan); }
  public void add(@NotNull Control control, int row, int col, int rowSpan, int colSpan, boolean top, boolean left, boolean bottom, boolean right) { place(control, row, col, rowSpan, colSpan, top, left, bottom, right); }
  public void add(@NotNull Control control, int row, int col, boolean top, boolean left, boolean bottom, boolean right) { place(control, row, col, 1, 1, top, left, bottom, right); }
  public void addAligned(@NotNull Control control, int row, int col, boolean top, boolean left, boolean bottom, boolean right) { place(control, row, col, 1, 1, top, left, bottom, right); }
  public void placeAligned(@NotNull Control control, int row, int col, boolean top, boolean left, boolean bottom, boolean right) { place(control, row, col, 1, 1, top, left, bottom, right); }
  public void placeSpanning(@NotNull Control control, int row, int col, int rowSpan, int colSpan) { place(control, row, col, rowSpan, colSpan); }
  public void placeSpanningAligned(@NotNull Control control, int row, int col, int rowSpan, int colSpan, boolean top, boolean left, boolean bottom, boolean right) { place(control, row, col, rowSpan, colSpan, top, left, bottom, right); }

  /** A column sized with the others of the group (none: a preferred column). */
  public void addColumn(int minWidth, @Nullable SizeGroup group) {
    if (group != null) {
      addGroupedColumn(minWidth, group);
    } else {
      addColumn(minWidth, ColumnSpec.PREFERRED);
    }
  }

  public void addGrowRow() { fillRow(); }

  /** The field's label in column col, the field from col + 2 to the end of the span. */
  public void add(@NotNull TextInput field, int row, int col) { add(field, row, col, 1, 3); }

  public void add(@NotNull TextInput field, int row, int col, int rowSpan, int colSpan) {
    // The label spans one column and is attached left and right but not top or bottom, so it fills
    // the column's width and is centred vertically.
    place(field.getLabel(), row, col, rowSpan, 1, false, true, false, true);
    // The field starts two columns on, skipping the column between, and takes the rest of the
    // span, at least one column. Example: the three-column default puts the label in col and the
    // field alone in col + 2.
    place(field.getControl(), row, col + 2, rowSpan, Math.max(1, colSpan - 2));
  }

  public void addColumnSpacing(int width) { fixedColumn(width); }
  public void addRowSpacing() { addGapRow(); }
  /** A row sized with the others of the area. */
  public void addAreaRow(int minHeight, @NotNull SizeGroup area) { addRow(minHeight, area); }
  public void place(@NotNull Control control, int row, int col, boolean top, boolean left, boolean bottom, boolean right) { place(control, row, col, 1, 1, top, left, bottom, right); }

  public void beginColumn() { addColumn(); }
  public void endColumn() { addGapColumn(); }
  public void addSpanned(@NotNull Control control, int row, int col, int rowSpan, int colSpan) { place(control, row, col, rowSpan, colSpan); }
  public void addGroupedRow(int minHeight, @NotNull SizeGroup group) { addRow(minHeight, group); }
  public void addMinColumn() { addColumn(); }

  public void groupedColumn(int minWidth, @NotNull SizeGroup group) { addGroupedColumn(minWidth, group); }
  public void grow() { fillColumn(); }
  public void border() { addColumn(); }
  public void preferred() { preferredRow(); }
  public void fill() { fillRow(); }
  public void largeGap() { addLargeGap(); }

  /** Lays the control out alone over its parent. */
  public static void applyDefaults(@NotNull Control control) {
    // Installing a new builder replaces the parent's layout. Other children get no cell, so this
    // layout never moves them.
    final GridLayoutBuilder layout = new GridLayoutBuilder(control.getParent());
    layout.fillColumn();
    layout.preferredRow();
    layout.place(control, 0, 0);
  }

  public void addAlignedColumn(int minWidth, SizeGroup group) { addColumn(minWidth, group); }
  public void addWideRowGap() { fixedRow(sectionGap()); }
  public void addSmallColumnGap() { fixedColumn(smallGap()); }
  /**
   * A fill column whose width is also equalized with the group.
   */
  public void addGroupedFillColumn(int minWidth, @NotNull SizeGroup group) { columnGroups.put(addColumn(minWidth, ColumnSpec.FILL), group); }
  public void addWideGapColumn() { fixedColumn(sectionGap()); }
}
