/*
 * Asks for a source URL and an optional revision range and, when the dialog is finished, turns
 * them into a MergeSpec, asking the repository for any revision left blank. run then hands that
 * spec to a DryMergeCommand that also carries the skip settings for the preview.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.io.SVNRepository;

import com.syntevo.q.gui.WidgetFactory;

/** Branches > Merge Preview: the URL to merge from and its revision range, then the dry merge and its preview. */
final class MergePreviewSourceDialog extends TitledDialog {
  private final SvnContext workingCopy;
  private Text url;
  private Text start;
  private Text end;
  private MergeSpec spec;

  MergePreviewSourceDialog(@NotNull SvnContext workingCopy, @NotNull ShellProvider owner) {
    super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, MergePreviewTexts.title(), "Enter the URL to merge from; without revisions, everything since it was copied is merged.", owner);
    this.workingCopy = workingCopy;
    setTitle(MergePreviewTexts.title());
  }

  /** The dry merge runs in the background; conflicts do not stop the preview. */
  static void run(@NotNull SvnContext workingCopy, @NotNull PreviewSkipSettings skip, @NotNull Main main) {
    final MergePreviewSourceDialog dialog = new MergePreviewSourceDialog(workingCopy, main);
    if (dialog.open() == 2) {
      final MergeSpec spec = dialog.spec;
      new DryMergeCommand(spec, new CommandContext(main, workingCopy), main, new SvnDryMergeProvider(workingCopy, spec), true,
                          new DryMergeOptions(workingCopy, main, spec, skip)).start(MergePreviewTexts.title());
    }
  }

  protected Control createDialogArea(@NotNull Composite parent) {
    final Composite area = WidgetFactory.createComposite(parent);
    final GridLayoutBuilder layout = new GridLayoutBuilder(area);
    layout.addColumn();
    layout.addGapColumn();
    // Three columns: the labels, a gap, and the text fields, which fill and are at least 350 wide.
    layout.fillColumnAtLeast(350);
    url = field("Source URL:", 0, area, layout);
    start = field("After revision:", 2, area, layout);
    end = field("Up to revision:", 4, area, layout);
    return area;
  }

  private static Text field(String label, int row, Composite area, GridLayoutBuilder layout) {
    // Row numbers count the gap rows too, so the fields sit at rows 0, 2 and 4 with gaps at 1 and
    // 3.
    if (row > 0) {
      layout.addGapRow();
    }
    layout.addRow();
    final Label caption = new Label(area, SWT.NONE);
    caption.setText(label);
    final Text text = new Text(area, SWT.SINGLE | SWT.BORDER);
    layout.place(caption, row, 0);
    layout.place(text, row, 2);
    return text;
  }

  protected void finishDialog() {
    try {
      final RepositoryUrl source = new RepositoryRootLookup(workingCopy).open(url.getText());
      final SVNRepository repository = workingCopy.openRepository(source, true);
      try {
        // A blank end means the repository's latest revision; typed numbers are trimmed before
        // parsing.
        final long last = end.getText().isBlank() ? repository.getLatestRevision() : Long.parseLong(end.getText().trim());
        final List<SVNLogEntry> history = new ArrayList<>();
        if (start.getText().isBlank()) {
          // The log runs from last down to revision 0 for the source's own path, with no limit and
          // stopping at a copy, so the last entry added is the oldest; e.g. a branch copied in
          // r100 with latest revision r150 gives a start of 100.
          repository.log(new String[] {""}, last, 0, false, true, 0, history::add);
        }
        spec = new MergeSpec(source, start.getText().isBlank() ? history.get(history.size() - 1).getRevision() : Long.parseLong(start.getText().trim()), last);
      }
      finally {
        // The session is closed even when the log or the parsing fails.
        repository.closeSession();
      }
    }
    catch (SvnOperationException | SVNException | NumberFormatException e) {
      // A bad URL, a repository error or a non-numeric revision shows an error and returns early,
      // so the dialog stays open and spec stays unset.
      MessageDialogs.showError(MergePreviewTexts.title(), "Enter a URL of the repository and revision numbers.", e.getMessage(), true, getOwner());
      return;
    }
    super.finishDialog();
  }
}
