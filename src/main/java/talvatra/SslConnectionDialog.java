/*
 * Modal dialog shown for an SSL connection that asks for client-certificate details through a
 * ClientCertificatePanel. It loads the settings into the panel, validates them, and on Login saves
 * them back and passes the panel a callback to close the dialog.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

public final class SslConnectionDialog extends HeaderDialog {
   private final ClientCertificatePanel panel;
   private final SslSettings profile;

   public SslConnectionDialog(RepositoryLocation repository, @NotNull SslSettings profile, String errorMessage, @NotNull ShellProvider context) {
      // With an error message the header reports the failed connection and shows the shortened
      // details; without one it just prompts for details.
      super(SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE, SslMessages.connectionMessage(repository.getDisplayName(), errorMessage), SslMessages.detailsMessage(errorMessage), context);
      this.profile = profile;
      this.panel = new ClientCertificatePanel(context);
      this.setTitle(SslMessages.getTitle());
      this.getOkAction().setText(SslMessages.getLoginLabel());
   }

   @Override
   @NotNull
   protected Control createDialogArea(@NotNull Composite parent) {
      // Passes a null size group, because this dialog has no other form to align with.
      Control controls = this.panel.createControls(null, parent);
      this.panel.loadProfile(this.profile);
      ValidationBinder binder = this.getValidationBinder();
      this.panel.bindControls(binder);
      ButtonRegistry helper = ButtonRegistry.create();
      this.panel.attachTo(helper);
      helper.assign();
      return controls;
   }

   @Override
   protected void setInitialFocus() {
      // Focus goes to the first incomplete field, the certificate file first and then the
      // passphrase.
      this.panel.updateState();
   }

   @Override
   protected void okPressed() {
      // Invalid input leaves the dialog open without saving anything.
      if (this.isInputValid()) {
         try {
            this.panel.saveProfile(this.profile, new CloseDialogCallback(this));
         } catch (InputException e) {
            ErrorReporter.report(e, this.getContext());
         }

      }
   }
}
