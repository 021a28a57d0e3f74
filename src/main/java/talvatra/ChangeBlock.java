/*
 * Merges the changes of both diffs against the merge pane into blocks with line ranges in all
 * three panes, then sorts each block into a left, right, both-same or conflicting change.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Lines where the left or the right pane differ from the merge pane: start and end line (exclusive) in
 * each pane, indexed by MergeTextPane.LEFT, MERGE and RIGHT.
 */
final class ChangeBlock {
  final int[] start = new int[3];
  final int[] end = new int[3];
  private boolean left;
  private boolean right;
  private boolean same;

  /** Joins the overlapping or touching changes of both diffs into blocks. */
  static List<ChangeBlock> compute(@NotNull LineDiff leftDiff, @NotNull LineDiff rightDiff, @NotNull List<String> leftLines, @NotNull List<String> rightLines) {
    final List<int[]> changes = new ArrayList<>();
    for (int side = 0; side < 2; side++) {
      for (int[] change : (side == 0 ? leftDiff : rightDiff).getChanges()) {
        // Diff changes give the merge range, then their own pane's range; the side goes between
        // them.
        changes.add(new int[] {change[0], change[1], side, change[2], change[3]});
      }
    }
    changes.sort((a, b) -> a[0] != b[0] ? a[0] - b[0] : a[1] - b[1]);
    final List<ChangeBlock> blocks = new ArrayList<>();
    ChangeBlock block = null;
    final int[] shift = new int[2];
    for (int[] change : changes) {
      // A change starting at or before the current block's merge end joins it, so touching changes
      // merge.
      if (block == null || change[0] > block.end[1]) {
        block = new ChangeBlock();
        block.start[1] = block.end[1] = change[0];
        for (int side = 0; side < 2; side++) {
          block.start[side * 2] = block.end[side * 2] = change[0] + shift[side];
        }
        blocks.add(block);
      }
      final int side = change[2];
      block.end[1] = Math.max(block.end[1], change[1]);
      shift[side] += (change[4] - change[3]) - (change[1] - change[0]);
      block.left |= side == 0;
      block.right |= side == 1;
      for (int s = 0; s < 2; s++) {
        block.end[s * 2] = block.end[1] + shift[s];
      }
    }
    for (ChangeBlock b : blocks) {
      // Equal text on both sides means both made the same change, not a conflict.
      b.same = leftLines.subList(b.start[0], b.end[0]).equals(rightLines.subList(b.start[2], b.end[2]));
    }
    return blocks;
  }

  boolean contains(int side, int line) {
    // An empty range, an insertion point, still contains its start line.
    return start[side] <= line && (line < end[side] || line == start[side]);
  }

  boolean isLeftChange() {
    return left && !right;
  }

  boolean isRightChange() {
    return right && !left;
  }

  boolean isBothChange() {
    return left && right && same;
  }

  boolean isConflict() {
    return left && right && !same;
  }
}
