/*
 * Opens a conflicted file in its own shell: three text panes with two connector canvases between
 * them, laid out by ThreePaneLayout, and an overview ruler. open keeps a fixed order: the panes
 * exist once create returns, init builds diffs, styles and listeners on them, the three files are
 * loaded, and only then are the change blocks computed. updateDiff rebuilds overviewModel, the
 * block list the panes read to find the block at the caret, and then refreshes every registered
 * action.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** The three-way merge of a conflicted file: left (mine), the merge result, right (theirs), with connectors between. */
final class MergeView extends ThreePaneLayout implements TextPaneProvider {
  MergeTextPane leftPane;
  MergeTextPane mergePane;
  MergeTextPane rightPane;
  ConnectorPainter leftMergeConnector;
  ConnectorPainter mergeRightConnector;
  MergeTextPane verticalScroller;
  LineDiff leftMergeDiff;
  LineDiff mergeRightDiff;
  LeftMergeStyle leftMergeStyle;
  MergeRightStyle mergeRightStyle;
  ChangeTracker changeTracker;
  OverviewRuler overviewRuler;
  List<ChangeBlock> overviewModel = List.of();
  Shell shell;
  File file;
  /**
   * The pane that last gained focus, handed to actions through getTarget; it starts as the merge
   * pane.
   */
  private MergeTextPane target;
  private final List<PaneAction> actions = new ArrayList<>();
  private final DelayedRunner pendingUpdates = new DelayedRunner(0);
  /**
   * The top line of each pane, indexed by side, as recorded by the last follow.
   */
  private final int[] lastTop = new int[3];
  final PaneAction takeLeft = new ModeAwareAction(this, true);
  final PaneAction takeRight = new ModeAwareAction(this, false);

  private MergeView(@NotNull ShellProvider context) {
    super(true, context);
  }

  /** Opens the merge of the conflicted file in a window: left is mine, right theirs, and the result starts from the base. */
  static MergeView open(@NotNull File file, @NotNull File mine, @NotNull File base, @NotNull File theirs, @NotNull ShellProvider owner) {
    final MergeView view = new MergeView(owner);
    view.file = file;
    view.shell = new Shell(owner.getShell(), SWT.SHELL_TRIM);
    view.shell.setText(file.getName() + " - Merge");
    final Control container = view.create(view.shell);
    view.overviewRuler = new OverviewRuler(view.shell, view);
    final GridLayoutBuilder grid = new GridLayoutBuilder(view.shell);
    grid.fillRow();
    grid.fillColumn();
    grid.fixedColumn(12);
    grid.place(container, 0, 0);
    grid.place(view.overviewRuler.canvas, 0, 1);
    final StyledText text = view.mergePane.getText();
    view.setPreferredSize(text.getBorderWidth(), text.getBorderWidth() + text.getHorizontalBar().getSize().y);
    view.setMode(ViewMode.LEFT_MERGE_RIGHT);
    // init uses the panes and connectors created above, so it cannot run before create.
    view.init();
    try {
      view.leftPane.load(Files.readString(mine.toPath()));
      view.rightPane.load(Files.readString(theirs.toPath()));
      view.mergePane.load(Files.readString(base.toPath()));
    }
    catch (IOException e) {
      // On a read failure the half-built shell is disposed before the error is raised.
      view.shell.dispose();
      throw new ConfigException(file + " cannot be merged: " + e);
    }
    // The loaded base counts as the saved state, so only edits made afterwards mark the result as
    // modified.
    view.changeTracker.saved(view.mergePane.getDocument());
    // Both diffs are refreshed before updateDiff because it builds the blocks from them.
    view.leftMergeDiff.refresh();
    view.mergeRightDiff.refresh();
    view.updateDiff();
    view.menus();
    view.shell.setSize(1000, 700);
    view.shell.open();
    return view;
  }

  private void init() {
    leftMergeDiff = new LineDiff(mergePane, leftPane);
    mergeRightDiff = new LineDiff(mergePane, rightPane);
    final MergeColors colors = new MergeColors();
    leftMergeStyle = new LeftMergeStyle(this, colors);
    mergeRightStyle = new MergeRightStyle(this, colors);
    leftMergeConnector.style = leftMergeStyle;
    mergeRightConnector.style = mergeRightStyle;
    // The title reads e.g. "A.java * Merge" while the result is modified and "A.java - Merge"
    // otherwise.
    changeTracker = new ChangeTracker(() -> shell.setText(file.getName() + (changeTracker.isModified() ? " * " : " - ") + "Merge"));
    new ModificationWatcher(this, mergePane);
    mergePane.addChangeListener(new ThrottledRefreshListener(this, mergePane));
    verticalScroller = mergePane;
    new ScrollBarAdapter(this, List.of(leftMergeConnector.canvas, mergeRightConnector.canvas, overviewRuler.canvas)).install();
    target = mergePane;
    for (MergeTextPane pane : new MergeTextPane[] {leftPane, mergePane, rightPane}) {
      pane.getText().addListener(SWT.FocusIn, e -> {
        target = pane;
        updateActions();
      });
      pane.getText().addCaretListener(e -> updateActions());
      // A paint whose top line differs from the recorded one means the pane scrolled, so the other
      // panes are aligned later by follow.
      pane.getText().addListener(SWT.Paint, e -> {
        if (pane.getText().getTopIndex() != lastTop[pane.side]) {
          pendingUpdates.schedule(() -> follow(pane));
        }
      });
    }
  }

  private void menus() {
    final MenuManager bar = new MenuManager();
    final MenuManager fileMenu = new MenuManager("&File");
    fileMenu.add(action("&Save", SWT.MOD1 | 'S', this::save));
    fileMenu.add(action("&Close", 0, shell::close));
    final MenuManager merge = new MenuManager("&Merge");
    takeLeft.setText("Take &Left");
    takeLeft.setAccelerator(SWT.MOD1 | SWT.ARROW_RIGHT);
    takeRight.setText("Take &Right");
    takeRight.setAccelerator(SWT.MOD1 | SWT.ARROW_LEFT);
    merge.add(takeLeft);
    merge.add(takeRight);
    // Actions are refreshed each time the Merge menu is about to show.
    merge.addMenuListener(manager -> updateActions());
    final MenuManager view = new MenuManager("&View");
    for (ViewMode mode : new ViewMode[] {ViewMode.LEFT_MERGE_RIGHT, ViewMode.LEFT_MERGE, ViewMode.MERGE_RIGHT, ViewMode.LEFT_RIGHT_MERGE}) {
      view.add(action(mode.getConfigName(), 0, () -> setMode(mode)));
    }
    bar.add(fileMenu);
    bar.add(merge);
    bar.add(view);
    shell.setMenuBar(bar.createMenuBar(shell));
    bar.updateAll(true);
    addListener(takeLeft);
    addListener(takeRight);
  }

  private static Action action(String text, int accelerator, Runnable run) {
    final Action action = new Action(text) {
      public void run() {
        run.run();
      }
    };
    action.setAccelerator(accelerator);
    return action;
  }

  /** Scrolls the other panes to the lines matching the pane's top line. */
  private void follow(MergeTextPane pane) {
    // follow runs delayed, so the window may be closed by the time it runs.
    if (pane.isDisposed()) {
      return;
    }
    // E.g. after the left pane scrolls, leftMergeStyle follows it, then mergeRightStyle follows
    // the merge pane, and the third branch is skipped; a scrolled merge pane runs only the last
    // two.
    if (pane != mergePane) {
      (pane == leftPane ? leftMergeStyle : mergeRightStyle).follow(pane);
    }
    if (pane != rightPane) {
      mergeRightStyle.follow(mergePane);
    }
    if (pane != leftPane) {
      leftMergeStyle.follow(mergePane);
    }
    // All tops are recorded afterwards, so paints caused by this alignment find no change and
    // schedule nothing more.
    for (MergeTextPane p : new MergeTextPane[] {leftPane, mergePane, rightPane}) {
      lastTop[p.side] = p.getText().getTopIndex();
    }
  }

  void save() {
    try {
      Files.writeString(file.toPath(), mergePane.getText().getText());
    }
    catch (IOException e) {
      throw new ConfigException(file + " could not be saved: " + e);
    }
    // The saved mark is set only after the write succeeds; a failed write leaves the result
    // modified.
    changeTracker.saved(mergePane.getDocument());
  }

  /** Replaces the block's lines of the merge result by those of the side. */
  void take(@NotNull ChangeBlock block, int side) {
    // Index 1 is MergeTextPane.MERGE, so start[1] and end[1] are the block's lines in the merge
    // pane; end lines are exclusive, as subList shows.
    final List<String> lines = (side == MergeTextPane.LEFT ? leftPane : rightPane).getLines().subList(block.start[side], block.end[side]);
    final StyledText text = mergePane.getText();
    final String delimiter = text.getLineDelimiter();
    final int start = offset(text, block.start[1]);
    final String joined = String.join(delimiter, lines);
    final String replacement = block.start[1] >= text.getLineCount() ? delimiter + joined
                               : lines.isEmpty() || block.end[1] >= text.getLineCount() ? joined : joined + delimiter;
    text.replaceTextRange(start, offset(text, block.end[1]) - start, replacement);
    updateDiff();
  }

  private static int offset(StyledText text, int line) {
    // A line past the last maps to the end of the text, which lets a block end after the final
    // line.
    return line < text.getLineCount() ? text.getOffsetAtLine(line) : text.getCharCount();
  }

  void cancelPendingUpdates() {
    pendingUpdates.cancel();
  }

  /** Joins the current diffs into blocks and shows them. */
  void updateDiff() {
    // The panes read overviewModel to find the block at the caret, so actions are updated last,
    // once the new list is in place.
    overviewModel = ChangeBlock.compute(leftMergeDiff, mergeRightDiff, leftPane.getLines(), rightPane.getLines());
    for (MergeTextPane pane : new MergeTextPane[] {leftPane, mergePane, rightPane}) {
      pane.getHighlighting().invalidate();
    }
    leftMergeConnector.canvas.redraw();
    mergeRightConnector.canvas.redraw();
    overviewRuler.update(overviewModel);
    updateActions();
  }

  private void updateActions() {
    for (PaneAction action : actions) {
      action.updateState();
    }
  }

  public TextPane getTarget() {
    return target;
  }

  public void addListener(@NotNull PaneAction action) {
    actions.add(action);
    action.updateState();
  }

  @NotNull
  public TextPaneProvider getWindow() {
    return this;
  }

  /**
   * The five panes are made left to right: left text, connector, merge text, connector, right
   * text; each stores its field and returns its control.
   */
  protected Control createFirstPane(Composite parent) {
    leftPane = new MergeTextPane(parent, MergeTextPane.LEFT, this);
    return leftPane.getText();
  }

  protected Control createSecondPane(Composite parent) {
    leftMergeConnector = new ConnectorPainter(parent, this);
    return leftMergeConnector.canvas;
  }

  protected Control createThirdPane(Composite parent) {
    mergePane = new MergeTextPane(parent, MergeTextPane.MERGE, this);
    return mergePane.getText();
  }

  protected Control createFourthPane(Composite parent) {
    mergeRightConnector = new ConnectorPainter(parent, this);
    return mergeRightConnector.canvas;
  }

  protected Control createFifthPane(Composite parent) {
    rightPane = new MergeTextPane(parent, MergeTextPane.RIGHT, this);
    return rightPane.getText();
  }

  /** The merge pane has no header above it. */
  protected int getPaneHeight() {
    return 0;
  }
}
