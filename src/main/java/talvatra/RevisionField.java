package talvatra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNLogEntry;

/** A revision number (empty for HEAD) with a menu of the path's latest revisions. */
public final class RevisionField extends Composite {
  private final RevisionFieldModel model;
  private final Text text;
  private final Button choose;
  private List<SVNLogEntry> revisions;

  private RevisionField(String label, @NotNull RevisionFieldModel model, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    this.model = model;
    final GridLayout layout = new GridLayout(3, false);
    layout.marginWidth = layout.marginHeight = 0;
    setLayout(layout);
    new Label(this, SWT.NONE).setText(label);
    text = new Text(this, SWT.SINGLE | SWT.BORDER);
    text.setMessage("HEAD");
    text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    text.addListener(SWT.Verify, event -> event.doit = event.text.chars().allMatch(Character::isDigit));
    choose = new Button(this, SWT.PUSH);
    choose.setText("...");
    choose.addListener(SWT.Selection, event -> showRevisions());
    if (model.getInitial() != null) {
      setRevisionValue(model.getInitial());
    }
  }

  public static RevisionField create(String label, @NotNull RevisionFieldModel model, @NotNull Composite parent, String id) {
    final RevisionField field = new RevisionField(label, model, parent);
    WidgetIds.setId(field, id);
    return field;
  }

  /** Null for HEAD. */
  public Long getRevision() {
    return text.getText().isEmpty() ? null : Long.valueOf(text.getText());
  }

  public void setRevisionValue(RevisionValue value) {
    text.setText(value == null || value.revision() == null ? "" : String.valueOf(value.revision()));
  }

  public void setSelectionState(@NotNull SelectionState state) {
    text.setEnabled(state.isEditable());
    choose.setEnabled(state.isEditable());
  }

  /** The revisions are loaded again when next offered. */
  public void refresh() {
    revisions = null;
  }

  private void showRevisions() {
    if (revisions == null) {
      revisions = model.loadRevisions();
    }
    final Menu menu = new Menu(getShell(), SWT.POP_UP);
    for (SVNLogEntry entry : revisions) {
      final MenuItem item = new MenuItem(menu, SWT.PUSH);
      final String message = entry.getMessage() == null ? "" : entry.getMessage().lines().findFirst().orElse("");
      item.setText("r" + entry.getRevision() + "  " + entry.getAuthor() + ": " + message);
      item.addListener(SWT.Selection, event -> setRevisionValue(new RevisionValue(entry.getRevision())));
    }
    menu.setLocation(toDisplay(choose.getBounds().x, choose.getBounds().y + choose.getBounds().height));
    menu.setVisible(true);
  }
}
