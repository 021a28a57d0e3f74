/*
 * Lets the user pick a directory through the native SWT directory dialog, either as a static call
 * or from a field whose button opens the dialog. The static path prepares native dialogs and
 * starts from the given directory, or else from the last one chosen. On a confirmed choice it
 * records that directory as the last one and passes it to the callback. The last directory is
 * static, so every caller and instance shares it.
 */
package talvatra;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;

import com.syntevo.q.gui.GuiDefaults;

public final class DirectoryChooser extends FileChooser {
   private static File lastDirectory;

   public static void chooseDirectory(final File directory, final String message, final ShellProvider parent, final ResultCallback callback) {
      if (message == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else {
         chooseDirectory(directory, CommonTexts.getSelectDirectoryTitle(), message, parent, callback);
      }
   }

   public static void chooseDirectory(File directory, String title, String message, ShellProvider parent, ResultCallback callback) {
      if (title == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else if (message == null) {
         throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
      } else {
         GuiDefaults.prepareNativeDialog();
         // A null directory falls back to the last one chosen, which stays null until a choice is
         // made or setLastDirectory is called.
         if (directory == null) {
            directory = lastDirectory;
         }

         final DirectoryDialog dialog = new DirectoryDialog(parent.getShell(), SWT.SHEET | SWT.PRIMARY_MODAL);
         dialog.setText(title);
         dialog.setMessage(message);
         // The filter path is set only when findExistingDirectory returns non-null; otherwise the
         // dialog opens at its own default location.
         final File existingDirectory = FileUtil.findExistingDirectory(directory);
         if (existingDirectory != null) {
            dialog.setFilterPath(existingDirectory.getAbsolutePath());
         }

         final String path = dialog.open();
         // SWT returns null when the dialog is cancelled, and then neither lastDirectory nor the
         // callback is touched.
         if (path == null) {
            return;
         }

         final File selectedDirectory = new File(path);
         lastDirectory = selectedDirectory;
         callback.onResult(selectedDirectory);
      }

   }

   public static File getLastDirectory() {
      return lastDirectory;
   }

   public static void setLastDirectory(File lastDirectory) {
      DirectoryChooser.lastDirectory = lastDirectory;
   }

   private final String message;

   private DirectoryChooser(String label, String message, ShellProvider owner, Composite parent) {
      super(label, FileFilter.create(), owner, parent);
      this.message = message;
   }

   /** A directory field whose button opens the native directory chooser with the message. */
   public static DirectoryChooser create(String label, boolean remember, String message, ShellProvider owner, Composite parent) {
      final DirectoryChooser chooser = new DirectoryChooser(label, message, owner, parent);
      chooser.getButton().setToolTipText(message);
      return chooser;
   }

   @Override
   protected void choose() {
      // The field's current file seeds the dialog, and a chosen directory is written back with
      // setFile. Cancelling leaves the field as it was.
      chooseDirectory(getFile(), message, owner, directory -> setFile((File) directory));
   }
}
