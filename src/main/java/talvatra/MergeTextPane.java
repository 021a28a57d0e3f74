/*
 * Wraps one StyledText of the merge view with its TextDocument and Highlighting, and answers what
 * the view's actions ask: which change block holds the caret and whether its lines can be taken
 * from the left or right. side selects the pane's role and which diff its positions go through.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;
import org.jetbrains.annotations.NotNull;

/** One of the merge view's three panes: the left (mine) and right (theirs) are read-only, the merge pane holds the result. */
class MergeTextPane extends TextPane {
  /**
   * The side numbers also index the start and end arrays of a ChangeBlock and the view's per-pane
   * top lines.
   */
  static final int LEFT = 0, MERGE = 1, RIGHT = 2;

  final int side;
  private final MergeView view;
  private final TextDocument document;
  private final Highlighting highlighting;

  MergeTextPane(@NotNull Composite parent, int side, @NotNull MergeView view) {
    // Only the merge pane passes true to TextPane.
    super(parent, side == MERGE);
    this.side = side;
    this.view = view;
    document = new TextDocument(text);
    highlighting = new Highlighting(this, view);
  }

  void load(@NotNull String content) {
    document.load(text, content);
  }

  TextDocument getDocument() {
    return document;
  }

  List<String> getLines() {
    final List<String> lines = new ArrayList<>();
    for (int i = 0; i < text.getLineCount(); i++) {
      lines.add(text.getLine(i));
    }
    return lines;
  }

  /** The position of a line of this pane, as the connector styles convert it. */
  LinePosition getPosition(int line) {
    // Side panes convert through their own diff with the merge pane: left through leftMergeDiff,
    // right through mergeRightDiff.
    return side == MERGE ? new MergeLinePosition(line, view) : new SideLinePosition(line, side == LEFT ? view.leftMergeDiff : view.mergeRightDiff, view);
  }

  long getModificationStamp() {
    return document.getModificationStamp();
  }

  void addUpdateListener(@NotNull ModelUpdateListener listener) {
    document.addUpdateListener(listener);
  }

  void addChangeListener(@NotNull ModelChangeListener listener) {
    document.addChangeListener(listener);
  }

  boolean isDisposed() {
    return text.isDisposed();
  }

  Highlighting getHighlighting() {
    return highlighting;
  }

  ScrollBar getScrollBar() {
    return text.getVerticalBar();
  }

  boolean isScrollable() {
    // E.g. 50 lines of 16 pixels need 800, more than a 600-pixel client area, so the pane scrolls.
    return text.getLineCount() * text.getLineHeight() > text.getClientArea().height;
  }

  /** The block at the caret's line. */
  ChangeBlock getCurrentBlock() {
    final int line = text.getLineAtOffset(text.getCaretOffset());
    // The first block in the view's current list that covers the caret line on this pane's side
    // wins; null when none does.
    for (ChangeBlock block : view.overviewModel) {
      if (block.contains(side, line)) {
        return block;
      }
    }
    return null;
  }

  boolean canTakeLeft() {
    final ChangeBlock block = getCurrentBlock();
    return block != null && !block.isRightChange();
  }

  boolean canTakeRight() {
    final ChangeBlock block = getCurrentBlock();
    return block != null && !block.isLeftChange();
  }

  void takeLeft() {
    view.take(getCurrentBlock(), LEFT);
  }

  void takeRight() {
    view.take(getCurrentBlock(), RIGHT);
  }
}
