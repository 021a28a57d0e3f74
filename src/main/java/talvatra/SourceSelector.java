/*
 * Shows where a working copy was checked out from, with a checkbox to copy its base revisions
 * instead of its local changes. createControl builds the widgets and must run before setUrls, the
 * enablement target, isSourceRevisionUsed or attach, because all of them use the widgets it
 * creates. setUrls fills the label and also keeps the location that getCheckoutLocation returns,
 * so that location is null until setUrls is called.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** The working-copy source: the URL it is checked out from and whether its base revisions are copied rather than its local changes. */
public final class SourceSelector {
  private final SourceSelectorOptions options;
  private Label urlLabel;
  private CheckBox baseRevision;
  private RepositoryUrl checkoutLocation;

  public SourceSelector(@NotNull SourceSelectorOptions options) {
    this.options = options;
  }

  public Control createControl(@NotNull SizeGroup firstColumn, @NotNull Composite parent) {
    final Composite composite = new Composite(parent, SWT.NONE);
    final Label label = new Label(composite, SWT.NONE);
    label.setText("Checked out from:");
    urlLabel = new Label(composite, SWT.NONE);
    baseRevision = new CheckBox("Copy the working copy's base revisions (without local changes)", composite);
    // When the options don't offer base revisions, the checkbox is hidden but still created, so
    // the other methods can use it.
    baseRevision.getButton().setVisible(options.offerSourceRevision());
    final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    // The first column takes its width from the shared size group, so captions in several layouts
    // line up at the widest of them.
    layout.addGroupedColumn(0, firstColumn);
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addRow();
    layout.addSmallGap();
    layout.addRow();
    // Positions are given as row, then column: the caption at row 0, column 0, the URL in fill
    // column 2, and the checkbox on row 2 under it, after the small gap on row 1.
    layout.place(label, 0, 0);
    layout.place(urlLabel, 0, 2);
    layout.place(baseRevision.getButton(), 2, 2);
    return composite;
  }

  public void setUrls(@NotNull RepositoryUrl url, @NotNull RepositoryUrl repositoryRoot) {
    checkoutLocation = url;
    urlLabel.setText(url.getDisplayName() + "  (repository " + repositoryRoot.getDisplayName() + ")");
  }

  public EnablementTarget getEnablementTarget() {
    // The caption label stays enabled; only the URL label and the checkbox follow the target.
    return enabled -> {
      urlLabel.setEnabled(enabled);
      baseRevision.setEnabled(enabled);
    };
  }

  public boolean isSourceRevisionUsed() {
    return baseRevision.isSelected();
  }

  public RepositoryUrl getCheckoutLocation() {
    return checkoutLocation;
  }

  public void attach(@NotNull UndoScope scope) {
    // Only the checkbox is registered with the undo scope, since the URL label is not
    // user-editable.
    scope.add(baseRevision.getButton());
  }
}
