package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** Chooses the repository root the paths are below; a URL typed into it stands for its repository's root. */
public final class RootSelector {
  private final Composite control;
  private final Combo combo;
  private RepositoryRootLookup lookup;
  private String lookedUp;
  private RepositoryUrl selected;

  public RootSelector(String label, @NotNull Composite parent, boolean readOnly) {
    control = new Composite(parent, SWT.NONE);
    final GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = layout.marginHeight = 0;
    control.setLayout(layout);
    new Label(control, SWT.NONE).setText(label);
    combo = new Combo(control, SWT.DROP_DOWN | (readOnly ? SWT.READ_ONLY : 0));
    combo.setLayoutData(new GridData(350, SWT.DEFAULT));
  }

  public Control getControl() {
    return control;
  }

  public void setRootLookup(RepositoryRootLookup lookup) {
    this.lookup = lookup;
  }

  public void select(@NotNull RepositoryUrl root) {
    if (combo.indexOf(root.toString()) < 0) {
      combo.add(root.toString(), 0);
    }
    combo.setText(root.toString());
  }

  /** The root of the repository of the URL in the box; null while it is empty. */
  public RepositoryUrl getSelected() {
    final String text = combo.getText().trim();
    if (text.isEmpty()) {
      return null;
    }
    if (!text.equals(lookedUp)) {
      selected = lookup.findRoot(lookup.open(text)).getRootUrl();
      lookedUp = text;
    }
    return selected;
  }

  /** The revision the paths are shown at, as a hint. */
  public void setRevisionValue(RevisionValue value) {
    combo.setToolTipText(value == null || value.revision() == null ? null : "Paths at revision " + value.revision());
  }

  public void setSelectionState(@NotNull SelectionState state) {
    combo.setEnabled(state.isEditable());
  }
}
