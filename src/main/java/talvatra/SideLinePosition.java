package talvatra;

import org.jetbrains.annotations.NotNull;

/** A line of the left or right pane, mapped to the merge pane through that side's diff. */
final class SideLinePosition extends LinePosition {
  private final LineDiff diff;
  private final MergeView view;

  SideLinePosition(int line, @NotNull LineDiff diff, @NotNull MergeView view) {
    super(line);
    this.diff = diff;
    this.view = view;
  }

  MergeLinePosition toMergePosition() {
    return new MergeLinePosition(diff.toMerge(line), view);
  }
}
