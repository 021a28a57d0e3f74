/*
 * Lets the user rename a profile and edit its connection settings, working on copies so the
 * original profile and location tree change only on success. The constructor copies the location
 * tree and the profile, and picks a type-specific ProfileEditor. The dialog area loads the copy
 * into that editor and the name field. On OK, the editor writes back into the copy and then
 * saveProfile either verifies the connection or applies both copies and closes.
 */
package talvatra;

import java.util.List;
import java.util.regex.Pattern;

import com.syntevo.q.gui.WidgetFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

final class EditProfileDialog extends HeaderDialog {
   /**
    * Every known profile; the name validator scans it to reject names already taken by another
    * profile.
    */
   final List profiles;
   /**
    * Wraps a copy of the location tree. The editor and the profile copier both work against this
    * copy, not the original tree.
    */
   final EditableCopy locationModel;
   final EditableCopy profileModel;
   /**
    * Read by ProfileNameValidator and saveProfile; null until createDialogArea runs.
    */
   TextInput nameField;
   // Letters and digits, optionally separated by runs of '-', '_' or spaces.
   static final Pattern PROFILE_NAME_PATTERN = Pattern.compile("([0-9]|[a-z]|[A-Z])+((-|_| )*([0-9]|[a-z]|[A-Z]))*");
   private final ProfileEditor editor;
   private final OperationRunner operationRunner;
   private final ProfileStore profileSettings;
   private final ShellProvider context;
   /**
    * Non-null only while configureShell runs. createDialogArea and createButtons add to it, so
    * they must run inside super.configureShell.
    */
   private ButtonRegistry helper;
   private Button authCheckbox;

   public EditProfileDialog(@NotNull Profile profile, @NotNull ProfileEnvironment environment, @NotNull OperationRunner operationRunner, @NotNull List profiles, ProfileCache tree, @NotNull ProfileStore profileSettings, ActionLabels actionLabels, @NotNull ShellProvider context) {
      super(SWT.DIALOG_TRIM | SWT.RESIZE, "Edit profile details", "If the location of the corresponding repository has been changed, you have to relocate (" + actionLabels.getMenuPath(MenuAction.RELOCATE) + ") your working copies. A new Profile will be created correspondingly.", context);
      this.operationRunner = operationRunner;
      this.profiles = profiles;
      this.profileSettings = profileSettings;
      this.context = context;
      // This copy has to exist before the editor and the profile copy are built, since both
      // receive it.
      this.locationModel = new EditableCopy(tree, ProfileCache.createCopier());
      this.editor = createEditor(profile, environment.getApplicationHome(), environment.getLocationDefaults(), environment.getOptions(), context, (ProfileCache)this.locationModel.getCopy());
      this.profileModel = new EditableCopy(profile, new ProfileCopier(environment.getOptions(), (ProfileCache)this.locationModel.getCopy()));
      this.setTitle(DialogStrings.getEditProfileTitle());
   }

   @Override
   @NotNull
   protected Control createDialogArea(@NotNull Composite parent) {
      // All edits go to the profile copy, so cancelling leaves the original untouched.
      Profile profile = (Profile)this.profileModel.getCopy();
      Composite area = WidgetFactory.createComposite(parent);
      SizeGroup margins = new SizeGroup();
      ReadOnlyText locationField = ReadOnlyText.create(DialogStrings.getLocationLabel(), area);
      locationField.setText(profile.getLocation());
      this.nameField = TextInput.create(DialogStrings.getNameLabel(), area);
      // Caps names at 20 characters, on top of the character rules enforced by
      // ProfileNameValidator.
      this.nameField.setTextLimit(20);
      this.nameField.setText(profile.getName());
      Control controls = this.editor.createControls(margins, area);
      // initControls runs before loadProfile so the editor's controls are set up before they are
      // filled with the copy's values.
      this.editor.initControls();
      this.editor.loadProfile(profile);
      ValidationBinder binder = this.getValidationBinder();
      binder.bind(this.nameField, new ProfileNameValidator(this));
      this.editor.bindControls(binder);
      this.editor.attachTo(this.helper);
      this.nameField.addTo(this.helper);
      GridLayoutBuilder grid = new GridLayoutBuilder(area);
      grid.addColumn(0, margins);
      grid.addGapColumn();
      grid.addFillColumn();
      grid.addRow();
      grid.addGapRow();
      grid.addRow();
      grid.addWideGapRow();
      grid.addFillRow();
      grid.add(locationField, 0, 0);
      grid.add(this.nameField, 2, 0);
      grid.add(controls, 4, 0, 1, 3);
      return area;
   }

   @Override
   protected void configureShell(@NotNull Shell newShell) {
      // Creates the registry just for the span of super.configureShell, assigns it once every
      // widget has been added, then drops it.
      this.helper = ButtonRegistry.create();
      super.configureShell(newShell);
      this.helper.assign();
      this.helper = null;
   }

   @Override
   protected void createButtons(@NotNull ButtonBarBuilder footer) {
      this.authCheckbox = footer.addCheckBox(DialogStrings.getVerifyConnectionLabel());
      // Verification is on by default, so OK checks the connection unless the user unticks this
      // box.
      this.authCheckbox.setSelection(true);
      this.helper.add(this.authCheckbox);
      super.createButtons(footer);
   }

   @Override
   protected void okPressed() {
      // The editor writes into the same copy that the dialog area loaded. An InputException is
      // reported and leaves the dialog open.
      Profile profile = (Profile)this.profileModel.getCopy();

      try {
         this.editor.saveProfile(profile, new SaveProfileCallback(this, profile));
      } catch (InputException e) {
         ErrorReporter.report(e, this.context);
      }

   }

   /**
    * With verification on, the copies are not applied here; a ProfileVerification runs under a
    * progress dialog with a client built from this profile's authentication. With verification
    * off, both copies are applied to the originals before the dialog closes.
    */
   void saveProfile(Profile profile) {
      profile.setName(this.nameField.getText());
      if (this.authCheckbox.getSelection()) {
         ProfileAuthentication request = new ProfileAuthentication(profile);
         AuthenticationManager accessManager = AuthenticationManager.create();
         accessManager.add(request);
         SvnClient client = SvnClient.create(accessManager, request, (String)null, new ClientOptions());
         ProgressRunner.run(new ProfileVerification((Profile)this.profileModel.getCopy(), client, this.context, new ProfileVerifiedCallback(this), false, this.profileSettings, (ProfileCache)this.locationModel.getCopy()), this.operationRunner, this.getWindow(), false, new DialogProgressListener(this), this.context);
         // Still open after a failed verification: the fields show what its prompts stored in the copy.
         if (this.getShell() != null) {
            this.editor.loadProfile(profile);
         }
      } else {
         // Applies the profile and location-tree edits to their originals, the only point in this
         // class where the originals change.
         this.profileModel.applyChanges();
         this.locationModel.applyChanges();
         super.okPressed();
      }

   }

   /**
    * Chooses an editor from the runtime type of the profile. Only the file and remote editors get
    * the application home and options, the workspace editor gets the copied tree, and any other
    * type throws UnexpectedValueException.
    */
   private static ProfileEditor createEditor(Profile profile, AppInfo home, LocationDefaults defaultLocation, ClientOptions options, ShellProvider context, ProfileCache tree) {
      if (profile instanceof FileProfile) {
         return new ProfileEditorForFile(home, options, context);
      } else if (profile instanceof RemoteProfile) {
         return new ProfileEditorForRemote(home, options, context);
      } else if (profile instanceof WorkspaceProfile) {
         return new ProfileEditorForWorkspace(context, tree);
      } else if (profile instanceof LocationProfile) {
         return new ProfileEditorForLocation(defaultLocation, context);
      } else {
         throw new UnexpectedValueException();
      }
   }
}
