/*
 * Maps a line of the merge pane to the matching line of the left or right pane through the view's
 * diff between the merge pane and that side.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** A line of the merge pane. */
final class MergeLinePosition extends LinePosition {
  private final MergeView view;

  MergeLinePosition(int line, @NotNull MergeView view) {
    super(line);
    this.view = view;
  }

  SideLinePosition toLeftPosition() {
    return new SideLinePosition(view.leftMergeDiff.toSide(line), view.leftMergeDiff, view);
  }

  SideLinePosition toRightPosition() {
    return new SideLinePosition(view.mergeRightDiff.toSide(line), view.mergeRightDiff, view);
  }
}
