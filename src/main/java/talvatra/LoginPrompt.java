/*
 * Shows an input dialog over the window from the given ShellProvider, asking for the passphrase of
 * a client certificate and naming the certificate file in the label.
 */
package talvatra;

import java.io.File;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.jetbrains.annotations.NotNull;

/** Asks for the passphrase of a client certificate. */
final class LoginPrompt {
  private final ShellProvider context;

  LoginPrompt(@NotNull ShellProvider context) {
    this.context = context;
  }

  /** The passphrase typed, or null when cancelled. */
  String askPassphrase(@NotNull File certificate) {
    final InputDialog dialog = new InputDialog(context.getShell(), SslMessages.getTitle(), SslMessages.getPassphraseLabel() + " (" + certificate.getName() + ")", "", null) {
      @Override
      protected int getInputTextStyle() {
        // SWT.PASSWORD masks the typed characters, and SWT.SINGLE keeps the field to one line.
        return SWT.SINGLE | SWT.BORDER | SWT.PASSWORD;
      }
    };
    // Any result other than OK, including Cancel or closing the dialog, gives null, so callers
    // must treat null as a cancelled prompt.
    return dialog.open() == Window.OK ? dialog.getValue() : null;
  }
}
