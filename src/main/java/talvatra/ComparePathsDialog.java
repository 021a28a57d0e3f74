/*
 * Lets the user pick two repository paths with revisions, a diff file and a whitespace option, and
 * writes their unified diff. run builds an SvnContext on the working copy and opens the dialog.
 * When open returns 2, run hands the dialog itself and the chosen file to a FileDiffCallback,
 * which runs in the background. finishDialog sets request, options and outputFile, then closes.
 * Until a successful finishDialog, the getters return null.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;

import com.syntevo.q.gui.WidgetFactory;

/** Query > Compare Repository Paths: two repository paths at revisions, written as a unified diff into a file. */
final class ComparePathsDialog extends TitledDialog implements DiffRequestProvider, ShellProvider {
  static final String TITLE = "Compare Repository Paths";
  private final PathPairPanel panel;
  private final SelectedItem selection;
  private final PathHistory history;
  private FileChooser output;
  private CheckBox ignoreWhitespace;
  private DiffRequest request;
  private SVNDiffOptions options;
  private File outputFile;

  ComparePathsDialog(@NotNull ProjectContext project, @NotNull SelectedItem selection, @NotNull PathHistory history, @NotNull ShellProvider owner) {
    super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, TITLE, "Choose the source and the target path with their revisions (empty: HEAD) and the file to write their differences to.", owner);
    this.selection = selection;
    this.history = history;
    panel = new PathPairPanel(project, new RepositorySource(project, null), this);
    setTitle(TITLE);
  }

  /** Opens the dialog on the selected file or directory (else the working copy) and writes the diff in the background. */
  static void run(@NotNull File workingCopy, @NotNull List<File> files, @NotNull PathHistory history, @NotNull Main main) {
    final SvnContext context = new SvnContext(workingCopy);
    // With no files or several files selected, the working copy itself is the starting point. For
    // example, two selected files give the working copy directory.
    final File file = files.size() == 1 ? files.get(0) : workingCopy;
    SelectedItem item;
    try {
      // If the chosen path cannot be resolved in the context, the catch falls back to the working
      // copy as a directory.
      item = file.isDirectory() ? new SelectedDirectory(context.getFile(file), context) : new SelectedFile(context.getFile(file), context);
    }
    catch (SvnOperationException e) {
      item = new SelectedDirectory(context.getFile(workingCopy), context);
    }
    final ComparePathsDialog dialog = new ComparePathsDialog(new ProjectContext(context), item, history, main);
    // The diff is generated only for result 2. Any other result writes nothing.
    if (dialog.open() == 2) {
      final FileDiffCallback diff = new FileDiffCallback(dialog, dialog.outputFile);
      // The running monitor serves as both monitor arguments of generateDiff.
      OperationRunner.run(main, (monitor, operation) -> diff.generateDiff(context, monitor, monitor), TITLE);
    }
  }

  protected Control createDialogArea(@NotNull Composite parent) {
    final Composite area = WidgetFactory.createComposite(parent);
    final SizeGroup header = new SizeGroup();
    final Control paths = panel.createControl(header, area);
    // Must follow createControl, since it fills the widgets that call built.
    panel.setSelection(selection, false, history);
    output = FileChooser.create("Diff file", FileFilter.create(new ExtensionFilter("Unified diff (*.diff)", "*.diff")), this, area);
    ignoreWhitespace = new CheckBox("Ignore whitespace changes", area);
    // Three columns: the filling field, a gap and the button. Five rows: the filling path panel, a
    // large gap, the diff file, a gap and the checkbox. The place calls below give the row index
    // first.
    final GridLayoutBuilder layout = new GridLayoutBuilder(area);
    layout.addFillColumn();
    layout.addGapColumn();
    layout.addColumn();
    layout.addFillRow();
    layout.addLargeGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.placeSpanning(paths, 0, 0, 1, 3);
    layout.place(output.getControl(), 2, 0);
    layout.place(output.getButton(), 2, 2);
    layout.placeSpanning(ignoreWhitespace.getControl(), 4, 0, 1, 3);
    return area;
  }

  /** Closes only with two different entries, a reachable repository and a diff file. */
  protected void finishDialog() {
    // Each failure shows an error and returns without calling super. The dialog then stays open,
    // and its result fields keep their earlier values.
    try {
      panel.validate();
      // Checked after the panel, so a path problem is reported before a missing diff file.
      if (output.getFile() == null) {
        throw new ValidationException("Choose the file to write the differences to.");
      }
      request = panel.createRequest(false, Depth.INFINITY);
    }
    catch (ValidationException e) {
      MessageDialogs.showError(TITLE, e.getMessage(), null, true, this);
      return;
    }
    catch (CheckFailedException e) {
      MessageDialogs.showError(TITLE, "Enter the repository and both paths.", null, true, this);
      return;
    }
    catch (SvnOperationException e) {
      MessageDialogs.showError(TITLE, "The repository could not be reached.", e.getMessage(), true, this);
      return;
    }
    outputFile = output.getFile();
    // In SVNKit's order, the checkbox sets both "ignore all whitespace" and "ignore amount of
    // whitespace". Line-end style differences still count.
    options = new SVNDiffOptions(ignoreWhitespace.isSelected(), ignoreWhitespace.isSelected(), false);
    super.finishDialog();
  }

  public boolean canUse(@NotNull AppDialog dialog) {
    return true;
  }

  public void release(@NotNull AppDialog dialog) {
  }

  /**
   * Null until finishDialog has passed all its checks.
   */
  public DiffRequest getRequest() {
    return request;
  }

  public SVNDiffOptions getDiffOptions() {
    return options;
  }
}
