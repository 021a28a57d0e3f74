/*
 * A sheet dialog with two pages stacked under a mode switch: the panel where each unresolved
 * source gets its choice, and a table of the merged files. The Open Diff button runs a shared
 * OpenDiffAction, which is given the table, the mode switch and the panel and follows the panel's
 * selection; the action's enabled state drives the button. OK is relabelled Merge, and finishing
 * closes the dialog only when the panel yields no explicit resolutions.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.ModeSelector;
import com.syntevo.q.gui.WidgetFactory;

/** The merge preview: the unresolved sources with their choices, or the merged files; diffs open from either. */
final class MergePreviewDialog extends TitledDialog implements ShellProvider {
  private final MergePreviewPanel panel;
  private final FileStateModel model;
  private final List<UnresolvedSource> items;
  private final OpenDiffAction openDiff;

  MergePreviewDialog(@NotNull MergePreviewPanel panel, @NotNull FileStateModel model, @NotNull List<UnresolvedSource> items, @NotNull OpenDiffAction openDiff, @NotNull ShellProvider owner) {
    super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, MergePreviewTexts.title(), "Choose how each source is merged, or accept the defaults for a plain SVN merge.", owner);
    this.panel = panel;
    this.model = model;
    this.items = items;
    this.openDiff = openDiff;
    setTitle(MergePreviewTexts.title());
    getOkButton().setText("Merge");
  }

  protected Control createDialogArea(@NotNull Composite parent) {
    final Composite area = WidgetFactory.createComposite(parent);
    final ModeSelector modes = new ModeSelector(new String[] {"unresolved-sources", "files"}, new String[] {"Unresolved sources", "Files"}, area);
    final Composite pages = WidgetFactory.createComposite(area);
    final StackLayout stack = new StackLayout();
    pages.setLayout(stack);
    // Both pages are children of one composite with a StackLayout, so only topControl shows;
    // switching modes swaps it and lays the composite out again.
    final Control sources = panel.createControl(pages);
    final FileTable files = new FileTable(pages);
    new ResolutionFlagUpdater(model, items, files);
    files.refresh(model);
    stack.topControl = sources;
    modes.addModeListener(() -> {
      stack.topControl = "files".equals(modes.getSelectedMode()) ? files.getControl() : sources;
      pages.layout();
    });
    final Button diff = new Button(area, SWT.PUSH);
    diff.setText("Open Diff");
    diff.addListener(SWT.Selection, event -> openDiff.run());
    // The button keeps no state of its own: each property change of the action copies its enabled
    // flag onto it.
    openDiff.addPropertyChangeListener(event -> diff.setEnabled(openDiff.isEnabled()));
    openDiff.init(files, modes, panel);
    panel.resolutionTable.addSelectionChangeListener(new OpenDiffSelectionListener(openDiff));
    // Three columns with the middle one filling, and rows for the controls, a gap and the
    // stretching pages; the mode switch sits at the top left and the button at the top right.
    final GridLayoutBuilder layout = new GridLayoutBuilder(area);
    layout.addColumn();
    layout.addFillColumn();
    layout.addColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addFillRow();
    layout.place(modes.getControl(), 0, 0);
    layout.place(diff, 0, 2);
    layout.placeSpanning(pages, 2, 0, 1, 3);
    return area;
  }

  /** Only accepting the defaults merges here; an explicit resolution is refused without a licence and the preview stays. */
  protected void finishDialog() {
    try {
      // A non-null result, like a CancelledException, leaves the dialog open; only null reaches
      // super.finishDialog.
      if (panel.createResult(this) == null) {
        super.finishDialog();
      }
    }
    catch (CancelledException e) {
      // told why; the preview stays open
    }
  }

  public boolean canUse(@NotNull AppDialog dialog) {
    return true;
  }

  public void release(@NotNull AppDialog dialog) {
  }
}
