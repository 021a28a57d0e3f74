/*
 * Builds and drives the client-certificate part of an SSL settings form: a checkbox enables the
 * certificate file chooser, the passphrase field and the login option. Callers must call
 * createControls first, because every other method uses the widgets it creates. loadProfile then
 * fills those widgets from SslSettings, and bindControls hooks the panel up as their validator.
 * saveProfile writes them back and, when login is chosen, lets authentication finish before the
 * caller's callback runs.
 */
package talvatra;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

import com.syntevo.q.gui.WidgetFactory;
import lombok.SneakyThrows;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.io.dav.http.HTTPSSLKeyManager;

public final class ClientCertificatePanel implements Validator {
   private final ShellProvider context;
   private CheckBox useAuthCheckbox;
   private FileField certificateFileChooser;
   private PasswordInput passphraseField;
   private CheckBox loginField;

   public ClientCertificatePanel(@NotNull ShellProvider context) {
      this.context = context;
   }

   @SneakyThrows
   public void validate(@NotNull ValidatedControl field) {
      if (field == this.certificateFileChooser.getTextField() || field == this.passphraseField) {
         File file = this.certificateFileChooser.getFile();
         // With no file there is nothing to check, so this rejects the input without a message.
         if (file == null) {
            throw new ValidationException();
         }

         // A relative path or a directory fails here, before any attempt to read the certificate.
         if (!file.isAbsolute() || !file.isFile()) {
            throw new ValidationException("Please enter or select the client certificate file.");
         }

         try {
            // The file is actually loaded with the typed passphrase, so a wrong passphrase shows
            // up as an SVNException and becomes the password message.
            HTTPSSLKeyManager.loadClientCertificate(file, this.passphraseField.getPassword());
         } catch (SVNException e) {
            throw new ValidationException("Please enter the correct client certificate password.");
         }
      }

   }

   /**
    * The shared size group puts the first column in line with the owner's other forms. The
    * enablement binding must be set up after all four widgets exist.
    */
   public Control createControls(SizeGroup defaultLayoutData, Composite parent) {
      Composite controls = WidgetFactory.createComposite(parent);
      this.useAuthCheckbox = new CheckBox(SslMessages.getUseClientAuthLabel(), controls);
      this.certificateFileChooser = FileField.create(SslMessages.getCertificateFileLabel(), FileChooserOptions.create((FilenameFilter)null, (FileFilter)null, (String)null), this.context, controls);
      this.passphraseField = new PasswordInput(SslMessages.getPassphraseLabel(), controls);
      this.loginField = new CheckBox(DialogStrings.getLoginCheckboxLabel(), controls);
      // The file chooser, passphrase field and login checkbox are enabled only while the
      // authentication checkbox is selected.
      EnablementBinding.enableWhenSelected(this.useAuthCheckbox, EnablementBinding.forFileField(this.certificateFileChooser), EnablementBinding.forControl(this.passphraseField), EnablementBinding.forControl(this.loginField));
      // Six columns (indent, size-group column, gap, fill, gap, preferred) and seven rows (four
      // content rows with gap rows between them) are declared before any control is placed. The
      // add calls index these, counting the gap rows and columns.
      GridLayoutBuilder grid = new GridLayoutBuilder(controls);
      grid.addIndentColumn();
      grid.addColumn(0, defaultLayoutData);
      grid.addGapColumn();
      grid.addFillColumn();
      grid.addGapColumn();
      grid.addPreferredColumn();
      grid.addRow();
      grid.addGapRow();
      grid.addRow();
      grid.addGapRow();
      grid.addRow();
      grid.addGapRow();
      grid.addRow();
      grid.add(this.useAuthCheckbox.getButton(), 0, 0, 1, 6, true, true, true, false);
      grid.add(this.certificateFileChooser.getTextField(), 2, 1);
      grid.add(this.certificateFileChooser.getBrowseButton(), 2, 5);
      grid.add(this.passphraseField, 4, 1, 1, 3);
      grid.add(this.loginField.getButton(), 6, 3, 1, 3, true, true, true, false);
      return controls;
   }

   /**
    * A profile counts as using client authentication exactly when it has a certificate file, so
    * the checkbox state is derived from the file and is not stored separately.
    */
   public void loadProfile(SslSettings profile) {
      this.useAuthCheckbox.setSelected(profile.getClientCertificateFile() != null);
      this.certificateFileChooser.setFile(profile.getClientCertificateFile());
      CertificateAuthentication auth = profile.getAuthentication();
      PassphraseFields.load(this.passphraseField, auth);
      this.loginField.setSelected(auth.isLoginEnabled());
   }

   /**
    * Only the checkbox, the certificate text field and the passphrase field get validated; the
    * login checkbox is never bound.
    */
   public void bindControls(ValidationBinder binder) {
      binder.bind(this.useAuthCheckbox, this);
      binder.bind(this.certificateFileChooser.getTextField(), this);
      binder.bind(this.passphraseField, this);
   }

   /**
    * The callback runs right away in the plain cases, or is deferred until login completes. No
    * callback runs when an InputException is thrown.
    */
   public void saveProfile(SslSettings profile, Runnable callback) throws InputException {
      CertificateAuthentication auth = profile.getAuthentication();
      // Turning authentication off clears both the passphrase and the file, so a later load shows
      // the checkbox unchecked.
      if (!this.useAuthCheckbox.isSelected()) {
         auth.setPassphrase((String)null);
         profile.setClientCertificateFile((File)null);
         callback.run();
      } else {
         File clientCertificateFile = this.certificateFileChooser.getFile();
         // Unlike validate, this checks only that the file exists. With a null or missing file the
         // profile is left unchanged and the exception points at the text field.
         if (clientCertificateFile != null && clientCertificateFile.exists()) {
            profile.setClientCertificateFile(clientCertificateFile);
            auth.setPassphrase(PassphraseFields.read(this.passphraseField));
            if (!this.loginField.isSelected()) {
               callback.run();
            } else {
               // The callback goes to auth.login wrapped in a CallbackRunner, so it runs when
               // login invokes execute rather than here.
               auth.login(new LoginPrompt(this.context), new CallbackRunner(this, callback));
            }
         } else {
            throw new InputException(this.certificateFileChooser.getTextField(), SslMessages.getInvalidCertificateMessage());
         }
      }
   }

   /**
    * Registers all four widgets with the caller's registry; the caller is responsible for calling
    * assign afterwards.
    */
   public void attachTo(ButtonRegistry helper) {
      this.useAuthCheckbox.addTo(helper);
      this.certificateFileChooser.addTo(helper);
      this.passphraseField.addTo(helper);
      this.loginField.addTo(helper);
   }

   /**
    * Puts focus where input is still needed: on the file chooser while its file is missing or not
    * a regular file, otherwise on the passphrase field.
    */
   public void updateState() {
      if (this.certificateFileChooser.isEnabled()) {
         File file = this.certificateFileChooser.getFile();
         if (file == null || !file.isFile()) {
            this.certificateFileChooser.setFocus();
            // This early return keeps the passphrase field from taking focus away from an
            // incomplete file entry.
            return;
         }
      }

      if (this.passphraseField.isEnabled()) {
         this.passphraseField.setFocus();
      }

   }
}
