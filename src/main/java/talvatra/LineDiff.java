package talvatra;

import java.util.ArrayList;
import java.util.List;

import com.github.difflib.DiffUtils;
import com.github.difflib.patch.AbstractDelta;
import org.jetbrains.annotations.NotNull;

/** The line diff between the merge pane (source) and a side pane (target), and the line mapping it gives. */
final class LineDiff {
  private final MergeTextPane merge;
  private final MergeTextPane side;
  private List<AbstractDelta<String>> deltas = List.of();

  LineDiff(@NotNull MergeTextPane merge, @NotNull MergeTextPane side) {
    this.merge = merge;
    this.side = side;
  }

  void refresh() {
    deltas = DiffUtils.diff(merge.getLines(), side.getLines()).getDeltas();
  }

  /** Each delta as {merge start, merge end, side start, side end}, in order. */
  List<int[]> getChanges() {
    final List<int[]> changes = new ArrayList<>();
    for (AbstractDelta<String> delta : deltas) {
      changes.add(new int[] {delta.getSource().getPosition(), delta.getSource().last() + 1,
                             delta.getTarget().getPosition(), delta.getTarget().last() + 1});
    }
    return changes;
  }

  int toSide(int mergeLine) {
    return map(mergeLine, 0);
  }

  int toMerge(int sideLine) {
    return map(sideLine, 2);
  }

  /** A line inside a change goes to the same line of the other side's change (its last one at most), others shift by the changes before. */
  private int map(int line, int from) {
    final int to = 2 - from;
    int shift = 0;
    for (int[] change : getChanges()) {
      if (line >= change[from] && line < change[from + 1]) {
        return change[to] + Math.max(0, Math.min(line - change[from], change[to + 1] - change[to] - 1));
      }
      if (change[from + 1] <= line) {
        shift += (change[to + 1] - change[to]) - (change[from + 1] - change[from]);
      }
    }
    return line + shift;
  }
}
