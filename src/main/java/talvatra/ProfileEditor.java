/*
 * Builds the location field of a profile form and checks that the typed URL uses one of the
 * protocols the subclass passes to the constructor. createControls creates the field, so it must
 * run before the other methods, which all use it. Subclasses fill the grid's third row through
 * addControls and add their own steps after the super calls for load, bind, attach and save. The
 * same check is used twice: bindControls registers this editor as the field's validator, and
 * saveProfile runs it again before writing the trimmed text into the profile.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

import com.syntevo.q.gui.WidgetFactory;

/** Edits the location of a profile; the protocols a kind of profile may use are given. */
abstract class ProfileEditor implements Validator {
  private final List<String> protocols;
  private TextInput locationField;

  protected ProfileEditor(String... protocols) {
    this.protocols = List.of(protocols);
  }

  /** The composite's last row is left to the subclass (see addControls). */
  Control createControls(SizeGroup defaults, @NotNull Composite parent) {
    final Composite controls = WidgetFactory.createComposite(parent);
    locationField = TextInput.create("URL", controls);
    // Three columns (label, gap, fill) and three rows: the URL in row 0, a gap row 1, and a fill
    // row 2 for what addControls places.
    final GridLayoutBuilder grid = new GridLayoutBuilder(controls);
    grid.addColumn(0, defaults);
    grid.addGapColumn();
    grid.addFillColumn();
    grid.addRow();
    grid.addGapRow();
    grid.addFillRow();
    grid.add(locationField, 0, 0);
    addControls(defaults, controls, grid);
    return controls;
  }

  /** Places further controls in row 2 across the columns. */
  protected void addControls(SizeGroup defaults, @NotNull Composite controls, @NotNull GridLayoutBuilder grid) {
  }

  void initControls() {
    ((Text) locationField.getControl()).setMessage(protocols.get(0) + "://...");
  }

  void loadProfile(@NotNull Profile profile) {
    locationField.setText(profile.getLocation());
  }

  void bindControls(@NotNull ValidationBinder binder) {
    binder.bind(locationField, this);
  }

  void attachTo(@NotNull ButtonRegistry helper) {
    locationField.addTo(helper);
  }

  /** Writes the location into the profile, then the callback runs. */
  void saveProfile(@NotNull Profile profile, @NotNull Runnable callback) throws InputException {
    try {
      validate(locationField);
    }
    catch (ValidationException e) {
      throw new InputException(locationField, e.getMessage());
    }
    // Trimming stores the same text that validate parsed, so a value with spaces around it still
    // passes and is saved without them.
    profile.setLocation(locationField.getText().trim());
    // The callback runs only after a valid save; a failed check throws first and skips it.
    callback.run();
  }

  public void validate(@NotNull ValidatedControl field) throws ValidationException {
    // Any other control given to this validator passes unchecked.
    if (field == locationField) {
      try {
        if (!protocols.contains(SVNURL.parseURIEncoded(locationField.getText().trim()).getProtocol())) {
          throw new ValidationException("The location must start with " + String.join("://, ", protocols) + "://.");
        }
      }
      catch (SVNException e) {
        throw new ValidationException("The location is not a valid URL.");
      }
    }
  }
}
