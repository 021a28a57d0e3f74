/*
 * A text field holding a path and a push button beside it, both added to the given parent; the
 * button opens a native save dialog whose result is written back into the field. The field's text
 * is the only state: getFile reads it and setFile writes it, while setActive enables or disables
 * both widgets together and isActive reads only the field.
 */
package talvatra;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** A path field with a button that opens the native chooser; an inactive chooser is disabled. */
public class FileChooser implements ValidatedControl, ChangeSource {
  protected final ShellProvider owner;
  private final Text text;
  private final Button button;
  private final FileFilter filter;

  protected FileChooser(String label, FileFilter filter, @NotNull ShellProvider owner, @NotNull Composite parent) {
    this.owner = owner;
    this.filter = filter;
    text = new Text(parent, SWT.SINGLE | SWT.BORDER);
    text.setMessage(label.trim());
    // The preferred width is fixed at 300 pixels, and the height stays at the text's own computed
    // height.
    com.syntevo.q.gui.SizeHints.setPreferredSize(text, new Point(300, text.computeSize(SWT.DEFAULT, SWT.DEFAULT).y));
    button = new Button(parent, SWT.PUSH);
    button.setText("...");
    button.addListener(SWT.Selection, event -> choose());
  }

  public static FileChooser create(String label, FileFilter filter, @NotNull ShellProvider owner, @NotNull Composite parent) {
    return new FileChooser(label, filter, owner, parent);
  }

  /** Opens the native file dialog on the current path; a chosen file replaces the path. */
  protected void choose() {
    // SAVE style, so the dialog lets the user name a file that does not exist yet.
    final FileDialog dialog = new FileDialog(owner.getShell(), SWT.SAVE);
    dialog.setFilterNames(filter.getNames());
    dialog.setFilterExtensions(filter.getExtensions());
    final File file = getFile();
    if (file != null) {
      // Starts in the current file's folder with its name filled in; an empty field leaves the
      // dialog's defaults.
      dialog.setFilterPath(file.getParent());
      dialog.setFileName(file.getName());
    }
    final String path = dialog.open();
    // Null means the dialog was cancelled, and the field stays as it was.
    if (path != null) {
      setFile(new File(path));
    }
  }

  /** Null while the field is empty. */
  public File getFile() {
    final String path = text.getText().trim();
    return path.isEmpty() ? null : new File(path);
  }

  public void setFile(File file) {
    text.setText(file != null ? file.getPath() : "");
  }

  public Text getControl() {
    return text;
  }

  public Button getButton() {
    return button;
  }

  public void setActive(boolean active) {
    text.setEnabled(active);
    button.setEnabled(active);
  }

  public boolean isActive() {
    return text.getEnabled();
  }

  public void focus() {
    text.setFocus();
  }

  public void addControlGroup(@NotNull ButtonRegistry group) {
    group.add(button);
  }
}
