/*
 * A labelled text input plus a Browse button, both placed in the given parent. The button opens
 * the system's open dialog, starting in the folder of the typed path, and writes the chosen file
 * back only when it passes both filters of the options; setEnabled and addTo treat the input and
 * the button as one.
 */
package talvatra;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.jetbrains.annotations.NotNull;

/** A labelled path field with a button that picks the file in the system's file dialog. */
final class FileField {
  private final TextInput textField;
  private final Button browseButton;

  private FileField(String label, @NotNull FileChooserOptions options, @NotNull ShellProvider context, @NotNull Composite parent) {
    textField = TextInput.create(label, parent);
    browseButton = new Button(parent, SWT.PUSH);
    browseButton.setText("Browse" + Strings.SUFFIX);
    browseButton.addListener(SWT.Selection, event -> {
      final FileDialog dialog = new FileDialog(context.getShell(), SWT.OPEN);
      if (options.title() != null) {
        dialog.setText(options.title());
      }
      final File file = getFile();
      if (file != null) {
        // Only the folder is preset, not the file name.
        dialog.setFilterPath(file.getParent());
      }
      final String path = dialog.open();
      // A null filter accepts everything; the name filter gets the parent folder and the file
      // name, the type filter the whole file, and a file that either one rejects is dropped
      // without any message.
      if (path != null && (options.nameFilter() == null || options.nameFilter().accept(new File(path).getParentFile(), new File(path).getName()))
          && (options.typeFilter() == null || options.typeFilter().accept(new File(path)))) {
        setFile(new File(path));
      }
    });
  }

  static FileField create(String label, @NotNull FileChooserOptions options, @NotNull ShellProvider context, @NotNull Composite parent) {
    return new FileField(label, options, context, parent);
  }

  TextInput getTextField() {
    return textField;
  }

  Button getBrowseButton() {
    return browseButton;
  }

  /** The typed path, or null when the field is empty. */
  File getFile() {
    // Surrounding blanks are trimmed, so a field of only spaces also counts as empty.
    final String path = textField.getText().trim();
    return path.isEmpty() ? null : new File(path);
  }

  void setFile(File file) {
    textField.setText(file != null ? file.getPath() : null);
  }

  boolean isEnabled() {
    return textField.isEnabled();
  }

  void setEnabled(boolean enabled) {
    textField.setEnabled(enabled);
    browseButton.setEnabled(enabled);
  }

  void setFocus() {
    textField.setFocus();
  }

  void addTo(@NotNull ButtonRegistry registry) {
    textField.addTo(registry);
    registry.add(browseButton);
  }
}
