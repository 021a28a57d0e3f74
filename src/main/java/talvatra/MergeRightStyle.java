/*
 * Comparison style for the merge pane paired with the right pane, registered as "merge-right". The
 * owner's mergePane is the left model, rightPane is the right model, and mergeRightConnector
 * paints the pair. Positions are converted with toMergePosition and toRightPosition. Colors come
 * from MergeColors with inner and outer swapped relative to the left-merge style.
 */
package talvatra;

import org.eclipse.swt.graphics.Color;
import org.jetbrains.annotations.NotNull;

class MergeRightStyle
  extends ComparisonStyle<ChangeBlock, LinePosition>
{
  private final MergeColors colors;

  final MergeView owner;

  MergeRightStyle(MergeView owner, MergeColors colors)
  {
    super("merge-right");

    this.owner = owner;
    this.colors = colors;
  }

  @Override
  protected Color getLeftColor(@NotNull ChangeBlock legendItem)
  {
    // Same test order as the left-merge style (left, right, both, conflict), but here left changes
    // take the inner color and right changes the outer one; unmatched kinds throw
    // UnexpectedStateException.
    if (legendItem.isLeftChange()) {
      Color color = this.colors.getInnerChangeLeftColor();
      if (color != null)
        return color;
    } else if (legendItem.isRightChange()) {
      Color color = this.colors.getOuterChangeLeftColor();
      if (color != null)
        return color;
    } else if (legendItem.isBothChange()) {
      Color color = this.colors.getBothChangeLeftColor();
      if (color != null)
        return color;
    } else if (legendItem.isConflict()) {
      Color color = this.colors.getConflictLeftColor();
      if (color != null)
        return color;
    } else {
      throw new UnexpectedStateException();
    }

    
// Reached only when the chosen MergeColors getter returned null.
throw new IllegalStateException("@NotNull method must not return null");
  }

  @Override
  protected Color getRightColor(@NotNull ChangeBlock legendItem) {
    // Uses the right-hand colors with the same inner/outer swap as getLeftColor.
    if (legendItem.isLeftChange()) {
      Color color = this.colors.getInnerChangeRightColor();
      if (color != null)
        return color;
    } else if (legendItem.isRightChange()) {
      Color color = this.colors.getOuterChangeRightColor();
      if (color != null)
        return color;
    } else if (legendItem.isBothChange()) {
      Color color = this.colors.getBothChangeRightColor();
      if (color != null)
        return color;
    } else if (legendItem.isConflict()) {
      Color color = this.colors.getConflictRightColor();
      if (color != null)
        return color;
    } else {
      throw new UnexpectedStateException();
    }

    
throw new IllegalStateException("@NotNull method must not return null");
  }

  @NotNull
  @Override
  protected MergeTextPane getLeftModel()
  {
    // Here the merge pane is the left model, while in the left-merge style it is the right one.
    MergeTextPane model = this.owner.mergePane;
    if (model == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return model;
  }

  @NotNull
  @Override
  protected MergeTextPane getRightModel()
  {
    MergeTextPane model = this.owner.rightPane;
    if (model == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return model;
  }

  @Override
  protected ConnectorPainter getLeftRenderer()
  {
    // The owner's mergeRightConnector is the painter returned for this pair.
    return this.owner.mergeRightConnector;
  }

  @NotNull
  @Override
  protected LinePosition convertToLeft(@NotNull LinePosition position) {
    // Because the merge pane is this pair's left side, convertToLeft maps a right-pane
    // SideLinePosition into the merge pane. Other position types fail the cast.
    MergeLinePosition leftPosition = ((SideLinePosition)position).toMergePosition();
    if (leftPosition == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return leftPosition;
  }

  @NotNull
  @Override
  protected LinePosition convertToRight(@NotNull LinePosition position) {
    // Maps a MergeLinePosition out to the right pane with toRightPosition; a null result throws
    // IllegalStateException.
    SideLinePosition rightPosition = ((MergeLinePosition)position).toRightPosition();
    if (rightPosition == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return rightPosition;
  }
}
