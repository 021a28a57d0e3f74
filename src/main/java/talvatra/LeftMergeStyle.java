/*
 * Comparison style for the left pane paired with the merge pane, registered as "left-merge". It
 * picks each change block's colors from MergeColors and supplies the owner view's leftPane and
 * mergePane as the left and right models. The owner's leftMergeConnector is its painter, and line
 * positions are converted between the two sides. Left changes take the outer colors and right
 * changes the inner ones, which is the reverse of the merge-right style.
 */
package talvatra;

import org.eclipse.swt.graphics.Color;
import org.jetbrains.annotations.NotNull;

class LeftMergeStyle
  extends ComparisonStyle<ChangeBlock, LinePosition>
{
  private final MergeColors colors;

  final MergeView owner;

  LeftMergeStyle(MergeView owner, MergeColors colors)
  {
    super("left-merge");

    this.owner = owner;
    this.colors = colors;
  }

  @Override
  protected Color getLeftColor(@NotNull ChangeBlock legendItem)
  {
    // Block kinds are tested in the order left, right, both, conflict, so a block that answers
    // true to several takes the first match. A block that matches none throws
    // UnexpectedStateException.
    if (legendItem.isLeftChange()) {
      Color color = this.colors.getOuterChangeLeftColor();
      if (color != null)
        return color;
    } else if (legendItem.isRightChange()) {
      Color color = this.colors.getInnerChangeLeftColor();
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

    
// Reached only when the chosen MergeColors getter returned null, so a missing color surfaces as an
// IllegalStateException rather than as a null return.
throw new IllegalStateException("@NotNull method must not return null");
  }

  @Override
  protected Color getRightColor(@NotNull ChangeBlock legendItem) {
    // Same test order and failure behaviour as getLeftColor, but using the right-hand variant of
    // each color.
    if (legendItem.isLeftChange()) {
      Color color = this.colors.getOuterChangeRightColor();
      if (color != null)
        return color;
    } else if (legendItem.isRightChange()) {
      Color color = this.colors.getInnerChangeRightColor();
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
    // The owner's leftPane is this pair's left model; if the field is null, an
    // IllegalStateException is thrown instead of returning null.
    MergeTextPane model = this.owner.leftPane;
    if (model == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return model;
  }

  @NotNull
  @Override
  protected MergeTextPane getRightModel()
  {
    MergeTextPane model = this.owner.mergePane;
    if (model == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return model;
  }

  @Override
  protected ConnectorPainter getLeftRenderer()
  {
    return this.owner.leftMergeConnector;
  }

  @NotNull
  @Override
  protected LinePosition convertToLeft(@NotNull LinePosition position) {
    // A position for the left side arrives as a MergeLinePosition and is mapped with
    // toLeftPosition. Any other position type fails the cast with ClassCastException.
    SideLinePosition leftPosition = ((MergeLinePosition)position).toLeftPosition();
    if (leftPosition == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return leftPosition;
  }

  @NotNull
  @Override
  protected LinePosition convertToRight(@NotNull LinePosition position) {
    // The reverse direction maps a SideLinePosition from the left pane into the merge pane with
    // toMergePosition; a null result throws IllegalStateException.
    MergeLinePosition rightPosition = ((SideLinePosition)position).toMergePosition();
    if (rightPosition == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return rightPosition;
  }
}
