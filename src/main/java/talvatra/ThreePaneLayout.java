/*
 * Abstract view that arranges five subclass-created controls in a container in one of two ways. In
 * LEFT_RIGHT_MERGE mode it moves the first and fifth controls into a horizontal splitter stacked
 * above the third control inside a vertical splitter. Every other mode uses a grid in which the
 * first, third and fifth controls span full rows and the second and fourth sit in fixed 70-pixel
 * rows between them. createContents must run before setMode or setPreferredSize, since both use
 * the container and controls it creates. Mode and preferred size are stored so that repeating a
 * value does nothing.
 */
package talvatra;

import com.syntevo.common.gui.ControlUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

abstract class ThreePaneLayout extends ViewComponent
{
  private Composite container;
  private SashForm outerSplitter;
  private SashForm innerSplitter;
  private Composite rightComposite;

  private Control firstControl;

  private Control secondControl;

  private Control thirdControl;

  private Control fourthControl;

  private Control fifthControl;
  private ViewMode mode;
  /**
   * Equal weights for both splitters, applied on each switch to the expanded layout.
   */
  private int[] outerWeights = new int[] { 1, 1 };
  private int[] innerWeights = new int[] { 1, 1 };

  /**
   * prefWidth and prefHeight size the fixed first and last grid columns of the compact layout.
   */
  private int prefWidth;

  private int prefHeight;

  protected abstract Control createFirstPane(Composite paramComposite);

  protected abstract Control createSecondPane(Composite paramComposite);

  protected abstract Control createThirdPane(Composite paramComposite);

  protected abstract Control createFourthPane(Composite paramComposite);

  protected abstract Control createFifthPane(Composite paramComposite);

  protected abstract int getPaneHeight();

  protected ThreePaneLayout(boolean isView, @NotNull ShellProvider context)
  {
    super(isView, false, context);
  }

  @Override
  protected final Control createContents(Composite parent)
  {
    // The container is built on getParentComposite(), and the parent argument goes unused.
    this.container = new Composite(getParentComposite(), SWT.NONE);
    this.firstControl = createFirstPane(this.container);
    this.secondControl = createSecondPane(this.container);
    this.thirdControl = createThirdPane(this.container);
    this.fourthControl = createFourthPane(this.container);
    this.fifthControl = createFifthPane(this.container);

    // The inner splitter stays empty until layoutExpanded moves the first and fifth panes into it.
    this.outerSplitter = new SashForm(this.container, SWT.VERTICAL);
    ControlUtil.setMinimumSize(this.outerSplitter, new Point(150, 100));

    this.innerSplitter = new SashForm(this.outerSplitter, SWT.HORIZONTAL);
    ControlUtil.setMinimumSize(this.innerSplitter, new Point(150, 100));

    // In expanded layout rightComposite holds the third control below an empty row that is
    // getPaneHeight pixels high.
    this.rightComposite = new Composite(this.outerSplitter, SWT.NONE);

    return this.container;
  }

  public void setModeIn(@NotNull ViewMode mode, @NotNull Composite parent) {
    setParentComposite(parent);
    setMode(mode);
  }

  public final void setMode(@NotNull ViewMode mode) {
    // An unchanged mode returns early, so afterModeChange runs only on real changes; the first
    // call always lays out because mode starts out null.
    if (this.mode == mode) {
      return;
    }
    this.mode = mode;

    // Redraw is suspended during reparenting and relayout and restored in finally, so an exception
    // cannot leave the container with redraw turned off.
    this.container.setRedraw(false);
    try
    {
      if (mode == ViewMode.LEFT_RIGHT_MERGE)
        layoutExpanded();
      else
        layoutCompact();
    } finally {
      this.container.setRedraw(true);
    }

    afterModeChange();
  }

  @NotNull
  public final ViewMode getMode() {
    ViewMode mode = this.mode;
    // Before the first setMode, mode is null, so getMode throws IllegalStateException.
    if (mode == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return mode;
  }

  public final void setPreferredSize(int width, int height)
  {
    // Negative sizes are clamped to 0.
    width = Math.max(0, width);
    height = Math.max(0, height);

    if ((this.prefWidth == width) && (this.prefHeight == height)) {
      return;
    }
    this.prefWidth = width;
    this.prefHeight = height;

    // In expanded mode only the stored values change; they take effect on the next compact layout.
    if (this.mode == ViewMode.LEFT_RIGHT_MERGE) {
      return;
    }
    this.container.setRedraw(false);
    try
    {
      layoutCompact();
    } finally {
      this.container.setRedraw(true);
    }
  }

  protected void afterModeChange() {
  }

  /**
   * Layout data is cleared before each layout, so every control gets its placement only from the
   * new builder.
   */
  private void clearLayoutData() {
    this.firstControl.setLayoutData(null);
    this.secondControl.setLayoutData(null);
    this.thirdControl.setLayoutData(null);
    this.fourthControl.setLayoutData(null);
    this.fifthControl.setLayoutData(null);
    this.outerSplitter.setLayoutData(null);
  }

  private void layoutCompact()
  {
    this.outerSplitter.setVisible(false);

    // MERGE_RIGHT hides the first and second controls, LEFT_MERGE hides the fourth and fifth, and
    // any other compact mode shows all five.
    boolean showLeft = this.mode != ViewMode.MERGE_RIGHT;
    this.firstControl.setVisible(showLeft);
    this.secondControl.setVisible(showLeft);

    boolean showRight = this.mode != ViewMode.LEFT_MERGE;
    this.fifthControl.setVisible(showRight);
    this.fourthControl.setVisible(showRight);

    clearLayoutData();

    // Moves the reparented controls back into the container, reversing what layoutExpanded did.
    this.firstControl.setParent(this.container);
    this.thirdControl.setParent(this.container);
    this.fifthControl.setParent(this.container);

    ColumnSpec constraints = ColumnSpec.FILL;
    GridLayoutBuilder builder = new GridLayoutBuilder(this.container, true);

    // Three columns: a fixed prefWidth column, a fill column and a fixed prefHeight column.
    // Spanning controls cover all three, while the second and fourth controls occupy only the
    // middle one.
    builder.addFixedColumn(this.prefWidth);
    builder.addFillColumn();
    builder.addFixedColumn(this.prefHeight);

    if (showLeft) {
      builder.placeSpanning(this.firstControl, builder.addRow(0, constraints), 0, 1, 3);

      builder.place(this.secondControl, builder.addFixedRow(70), 1);
    }

    // For LEFT_MERGE_RIGHT the rows are first, second (70), third, fourth (70) and fifth, and y is
    // the index of the third control's row.
    int y = builder.addRow(0, constraints);
    builder.placeSpanning(this.thirdControl, y, 0, 1, 3);

    if (showRight) {
      builder.place(this.fourthControl, builder.addFixedRow(70), 1);
      builder.placeSpanning(this.fifthControl, builder.addRow(0, constraints), 0, 1, 3);
    }

    // hidden controls share the row of the third control
    if (!showLeft) {
      builder.placeSpanning(this.secondControl, y, 0, 1, 3);
      builder.placeSpanning(this.firstControl, y, 0, 1, 3);
    }

    if (!showRight) {
      builder.placeSpanning(this.fourthControl, y, 0, 1, 3);
      builder.placeSpanning(this.fifthControl, y, 0, 1, 3);
    }

    builder.placeSpanning(this.outerSplitter, y, 0, 1, 3);

    this.container.layout();
  }

  private void layoutExpanded()
  {
    // The expanded layout shows the outer splitter and the first and fifth controls, hides the
    // second and fourth, and places only the outer splitter in the container's grid.
    this.outerSplitter.setVisible(true);

    this.firstControl.setVisible(true);
    this.fifthControl.setVisible(true);
    this.secondControl.setVisible(false);
    this.fourthControl.setVisible(false);

    clearLayoutData();

    this.firstControl.setParent(this.innerSplitter);
    this.fifthControl.setParent(this.innerSplitter);
    this.thirdControl.setParent(this.rightComposite);

    GridLayoutBuilder builder = new GridLayoutBuilder(this.container, true);
    builder.addFillRow();
    builder.addFillColumn();
    builder.place(this.outerSplitter, 0, 0);

    GridLayoutBuilder builder2 = new GridLayoutBuilder(this.rightComposite, true);
    // Row 0 is a fixed strip of getPaneHeight() pixels left empty, and the third control fills row
    // 1 below it.
    builder2.addFixedRow(getPaneHeight());
    builder2.addFillRow();
    builder2.addFillColumn();
    builder2.place(this.thirdControl, 1, 0);

    // SashForm.setWeights needs one weight per child control, so it has to follow the reparenting
    // that gives the inner splitter its two children.
    this.outerSplitter.setWeights(this.outerWeights);
    this.innerSplitter.setWeights(this.innerWeights);

    // Both composites are laid out because each uses its own grid.
    this.container.layout();
    this.rightComposite.layout();
  }
}
