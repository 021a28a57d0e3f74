/*
 * Dialog that lets the user export either into a zip file or into a directory, with options to
 * wipe the directory and to include ignored files and directories. createDialogArea fills the
 * widgets from the shared ExportBackupSettings, handleEvent keeps only the chooser for the
 * selected target active, and validate checks the chooser paths. finishDialog copies the widget
 * state into private fields and back into the settings. createOperation builds the matching
 * exporter from those fields, so it must be called after the dialog finished. An existing zip file
 * is confirmed through a second dialog whose listener finishes this one.
 */
package talvatra;

import java.io.File;
import java.util.Collection;

import com.syntevo.common.gui.Widgets;
import com.syntevo.common.gui.RadioGroup;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

public final class ExportBackupDialog extends TitledDialog implements Validator, ChangeListener {
  private final File workingCopy;
  /**
   * When non-empty, only these files are exported, and the ignored-directories option is locked
   * off.
   */
  private final Collection selectedFiles;
  private final ExportBackupSettings settings;

  private RadioButton zipRadio;
  private RadioButton directoryRadio;
  private FileChooser zipChooser;
  private DirectoryChooser directoryChooser;
  private CheckBox wipeCheck;
  private CheckBox includeFilesCheck;
  private CheckBox includeDirectoriesCheck;

  /**
   * Values taken from the widgets in finishDialog and read by createOperation.
   */
  private boolean includeFiles;
  private boolean toZip;
  private File zipFile;
  private File directory;
  private boolean wipeDirectory;
  private boolean includeDirectories;

  public ExportBackupDialog(@NotNull File workingCopy, @NotNull Collection selectedFiles, @NotNull ExportBackupSettings settings, @NotNull ShellProvider parent) {
    super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, ExportMessages.getExportTargetTitle(), ExportMessages.getTargetHelpText(), parent);
    this.workingCopy = workingCopy;
    this.selectedFiles = selectedFiles;
    this.settings = settings;

    setTitle(ExportMessages.getDialogTitle());
    getOkButton().setText(ExportMessages.getExportLabelText());
  }

  /**
   * Only the zip and directory choosers are checked. For the zip path, a missing, relative or
   * directory path is an error; an existing file only raises a warning, because it is overwritten
   * after confirmation. The directory path must be present and absolute but need not exist.
   */
  public void validate(@NotNull ValidatedControl input) throws ValidationException {
    if (input == zipChooser) {
      final File file = zipChooser.getFile();

      if (file == null) {
        throw new InvalidInputException(ExportMessages.getInvalidFileNameMessage());
      }
      if (!file.isAbsolute()) {
        throw new InvalidInputException(ExportMessages.getAbsolutePathMessage());
      }

      if (file.exists()) {
        if (file.isDirectory()) {
          throw new InvalidInputException(ExportMessages.getDirectoryPathMessage());
        }

        finishDialogWarning(ExportMessages.getFileAlreadyExistsMessage());
      }
      else {
        finishDialogWarning((String)null);
      }
    }
    else if (input == directoryChooser) {
      // The directory target never warns, so any warning left from the zip chooser is cleared
      // first.
      finishDialogWarning((String)null);

      final File file = directoryChooser.getFile();
      if (file == null) {
        throw new InvalidInputException(ExportMessages.getInvalidDirectoryMessage());
      }
      if (!file.isAbsolute()) {
        throw new InvalidInputException(ExportMessages.getAbsolutePathMessage());
      }
    }
  }

  @NotNull
  @Override
  protected Control createDialogArea(@NotNull Composite parent) {
    final Composite content = Widgets.createComposite(parent);

    final RadioGroup buttonGroup = new RadioGroup();
    zipRadio = new RadioButton(ExportMessages.getIntoZipFileLabel(), buttonGroup, content);
    directoryRadio = new RadioButton(ExportMessages.getIntoDirectoryLabel(), buttonGroup, content);
    wipeCheck = new CheckBox(ExportMessages.getWipeDirectoryLabel(), content);
    // Every control starts from the stored settings, so the dialog reopens with the previous
    // choices.
    wipeCheck.setChecked(settings.getWipeDirectory());

    zipChooser = FileChooser.create(ExportMessages.getZipChooserLabel(), createZipFilter(),
      getOwner(), content);
    zipChooser.setFile(settings.getZipFile());
    directoryChooser = DirectoryChooser.create(ExportMessages.getDirectoryChooserLabel(),
      true, ExportMessages.getDirectoryChooserTooltip(), getOwner(), content);
    directoryChooser.setFile(settings.getDirectory());

    includeFilesCheck = new CheckBox(ExportMessages.getIncludeIgnoredFilesLabel(), content);
    includeFilesCheck.setChecked(settings.getIncludeIgnoredFiles());
    includeDirectoriesCheck = new CheckBox(ExportMessages.getIncludeIgnoredDirectoriesLabel(), content);
    includeDirectoriesCheck.setChecked(settings.getIncludeIgnoredDirectories());

    if (settings.getToZipFile()) {
      zipRadio.select();
    }
    else {
      directoryRadio.select();
    }
    addRadio(zipRadio);

    // With a selection, the ignored-directories box is forced off and disabled; finishDialog then
    // leaves the stored preference for that box untouched.
    if (selectedFiles.size() > 0) {
      includeDirectoriesCheck.setChecked(false);
      includeDirectoriesCheck.setEnabled(false);
    }

    zipRadio.addListener(this);
    directoryRadio.addListener(this);

    registerListeners(createSummaryPanelRegistry());

    final ButtonRegistry controlGroup = ButtonRegistry.create();
    zipRadio.addControlGroup(controlGroup);
    zipChooser.addControlGroup(controlGroup);
    directoryRadio.addControlGroup(controlGroup);
    directoryChooser.addControlGroup(controlGroup);
    wipeCheck.addControlGroup(controlGroup);
    includeFilesCheck.addControlGroup(controlGroup);
    includeDirectoriesCheck.addControlGroup(controlGroup);
    controlGroup.finish();

    // The eight nextRow calls create the rows that the add calls below address by the even indices
    // 0 to 14; the summary panel takes row 0 and the chooser buttons column 4.
    final GridLayoutBuilder builder = new GridLayoutBuilder(content);
    builder.beginColumn();
    builder.endColumn();
    builder.begin();
    builder.endColumn();
    builder.beginColumn();

    builder.nextRow();
    builder.end();
    builder.nextRow();
    builder.indent();
    builder.nextRow();
    builder.end();
    builder.nextRow();
    builder.indent();
    builder.nextRow();
    builder.indent();
    builder.nextRow();
    builder.end();
    builder.nextRow();
    builder.indent();
    builder.nextRow();

    builder.addSpanned(createSummaryPanel(content), 0, 0, 1, 5);

    builder.addCell(zipRadio.getControl(), 2, 0, 1, 5, true, true, true, false);
    builder.add(zipChooser.getControl(), 4, 0);
    builder.add(zipChooser.getButton(), 4, 4);

    builder.addCell(directoryRadio.getControl(), 6, 0, 1, 5, true, true, true, false);
    builder.add(directoryChooser.getControl(), 8, 0);
    builder.add(directoryChooser.getButton(), 8, 4);
    builder.addCell(wipeCheck.getControl(), 10, 2, 1, 3, true, true, true, false);

    builder.addCell(includeFilesCheck.getControl(), 12, 0, 1, 5, true, true, true, false);
    builder.addCell(includeDirectoriesCheck.getControl(), 14, 0, 1, 5, true, true, true, false);

    return content;
  }

  private Control createSummaryPanel(Composite parent) {
    final Composite panel = Widgets.createComposite(parent);

    final LabelField selectionLabel = LabelField.create(ExportMessages.getExportLabel(), panel);
    // Shows the number of selected files, or the all-files description when nothing is selected.
    selectionLabel.setText((selectedFiles.size() > 0) ? ExportMessages.getSelectedFilesDescription(selectedFiles.size())
      : ExportMessages.getAllFilesDescription());

    final LabelField targetLabel = LabelField.create(ExportMessages.getRelativeToLabel(), panel);
    targetLabel.setText(workingCopy.getAbsolutePath());

    final GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.beginColumn();
    builder.endColumn();
    builder.begin();
    builder.nextRow();
    builder.indent();
    builder.nextRow();

    builder.add(selectionLabel, 0, 0);
    builder.add(targetLabel, 2, 0);

    return panel;
  }

  /**
   * Only radio changes matter here: the chooser for the chosen target becomes active and takes
   * focus, and the wipe box is enabled only for directory export.
   */
  public void handleEvent(@NotNull ChangeSource input) {
    if (input == zipRadio || input == directoryRadio) {
      final boolean isZipSelected = zipRadio.isSelected();
      zipChooser.setActive(isZipSelected);
      directoryChooser.setActive(!isZipSelected);
      wipeCheck.setEnabled(!isZipSelected);

      if (isZipSelected) {
        zipChooser.focus();
      }
      else {
        directoryChooser.focus();
      }
    }
  }

  @Override
  protected void focusInitialControl() {
    if (zipChooser.isActive()) {
      zipChooser.focus();
    }
    else {
      // Asserts that the directory chooser is active whenever the zip chooser is not.
      Check.isTrue(directoryChooser.isActive());
      directoryChooser.focus();
    }
  }

  @Override
  protected void finishDialog() {
    toZip = zipRadio.isSelected();
    // The zip file is stored as null when directory export is chosen, while the directory is
    // stored in both modes.
    zipFile = zipChooser.isActive() ? zipChooser.getFile() : null;
    directory = directoryChooser.getFile();
    wipeDirectory = wipeCheck.isChecked();
    includeFiles = includeFilesCheck.isChecked();
    includeDirectories = includeDirectoriesCheck.isChecked();

    settings.setToZipFile(toZip);
    settings.setZipFile(zipFile);
    settings.setDirectory(directory);
    settings.setWipeDirectory(wipeDirectory);
    settings.setIncludeIgnoredFiles(includeFiles);

    // Skipped while the box is disabled, so its forced false value for a selection does not
    // overwrite the saved choice.
    if (includeDirectoriesCheck.isEnabled()) {
      settings.setIncludeIgnoredDirectories(includeDirectories);
    }

    // The settings above are written before any overwrite question, so they keep the new values
    // even if the user then cancels that question.
    if (!zipChooser.isActive()) {
      super.finishDialog();
    }
    else {
      final File file = (File)Check.notNull(zipChooser.getFile());
      if (!file.exists()) {
        super.finishDialog();
      }
      else {
        // An existing zip file needs confirmation. Only the confirm callback, through
        // OverwriteConfirmListener and confirmFinish, closes this dialog, so cancelling leaves it
        // open for another file.
        new CheckboxDialog(ExportMessages.getDialogTitle(), ExportMessages.getOverwriteConfirmation(file),
          ExportMessages.getExportToOtherFileMessage(file), ExportMessages.getOverwriteTitle(), true, null,
          getOwner()).open(new OverwriteConfirmListener(this));
      }
    }
  }

  /**
   * Reads the fields set by finishDialog; before that call they still hold their defaults.
   */
  public Operation createOperation(FileSelection selection) {
    AbstractExporter exporter;

    if (toZip) {
      exporter = new ZipExporter(workingCopy, zipFile, includeFiles, includeDirectories);
    }
    else {
      exporter = new DirectoryExporter(workingCopy, directory, wipeDirectory,
        includeFiles, includeDirectories, getOwner());
    }

    return new ExportOperation(exporter, selection);
  }

  private void registerListeners(ListenerRegistrar registrar) {
    registrar.register(zipRadio, this);
    registrar.register(directoryRadio, this);
    registrar.register(zipChooser, this);
    registrar.register(directoryChooser, this);
  }

  /**
   * Limits the zip chooser to *.zip files.
   */
  private static FileFilter createZipFilter() {
    return FileFilter.create(new ExtensionFilter("Zip-files (*.zip)", "*.zip"), null, null);
  }

  // lets the overwrite listener finish the dialog after the user has confirmed
  static void confirmFinish(ExportBackupDialog dialog) {
    dialog.finishDialogWithoutQuestion();
  }

  /**
   * Calls the inherited finishDialog directly, skipping this class's override and its
   * existing-file check; it is reached only through confirmFinish.
   */
  private void finishDialogWithoutQuestion() {
    super.finishDialog();
  }
}
