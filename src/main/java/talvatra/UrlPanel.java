package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** Tells where the chosen URL lies: its repository, its path and, within the layout, whether it is the trunk, a branch or a tag. */
public final class UrlPanel extends Composite {
  private final Label label;

  UrlPanel(String title, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    setLayout(new org.eclipse.swt.layout.FillLayout());
    label = new Label(this, SWT.WRAP);
    label.setToolTipText(title);
  }

  void show(RepositoryUrl url, String name, LayoutMatch match) {
    if (url == null) {
      label.setText("");
      return;
    }
    final String kind = match == null ? "" : "\n" + match.getKind().name().charAt(0) + match.getKind().name().substring(1).toLowerCase() + " '" + match.name() + "'";
    label.setText("Repository: " + url.getRoot().getDisplayName() + "\nPath: /" + url.getPath() + (name != null ? " (" + name + ")" : "") + kind);
    getParent().layout(true, true);
  }
}
