/*
 * Windows settings page that selects a shell-integration mode for each of six drive types and for
 * a list of limited paths, and offers a drive-filter action. createControl builds every combo and
 * the path editor, so it must run before applySettings or saveSettings. Those two methods map
 * between DriveSettings values and the shared choice items: setDriveState selects an item for a
 * ShellIntegrationMode and getDriveState maps the selection back. The plugin settings argument is
 * not used by either method; the refresh settings go to the drive filter.
 */
package talvatra;

import com.syntevo.common.gui.TextChoiceItem;
import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.GuiUtils;
import com.syntevo.common.gui.Labels;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public final class WindowsShellIntegrationPage
  implements ShellIntegrationPage
{
  /**
   * Shared item instances: getDriveState compares selections by identity, so combos must hold
   * these very objects.
   */
  private static final TextChoiceItem iconOverlaysLabel = new TextChoiceItem("Icon Overlays");

  private static final TextChoiceItem contextMenuLabel = new TextChoiceItem("Context Menu");

  private static final TextChoiceItem disabledLabel = new TextChoiceItem("Disabled");

  private final DriveFilterAction driveFilter;

  private final ShellProvider context;

  private final int textWidth;

  /**
   * This and the combo fields stay null until createControl runs.
   */
  private PathListEditor pathsEditor;

  private ChoiceField fixedDrivesCombo;

  private ChoiceField removableDrivesCombo;

  private ChoiceField cdromDrivesCombo;

  private ChoiceField networkSharesCombo;

  private ChoiceField ramDisksCombo;

  private ChoiceField unknownDrivesCombo;

  private ChoiceField availabilityCombo;

  public WindowsShellIntegrationPage(ShellProvider context, int textWidth, ShellProvider windowContext)
  {
    this.context = context;
    this.textWidth = textWidth;

    this.driveFilter = new DriveFilterAction(windowContext, context);
  }

  public String getTitle()
  {
    return SettingsMessages.getShellIntegrationTitle();
  }

  public Control createControl(Composite parentComposite)
  {
    if (parentComposite == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    final Composite composite = WidgetFactory.createComposite(parentComposite);

    fixedDrivesCombo = createDriveCombo("Fixed Drives", composite);
    removableDrivesCombo = createDriveCombo("Removable Drives", composite);
    cdromDrivesCombo = createDriveCombo("CD-ROM Drives", composite);
    networkSharesCombo = createDriveCombo("Network Shares", composite);
    ramDisksCombo = createDriveCombo("RAM Disks", composite);
    unknownDrivesCombo = createDriveCombo("Unknown Drives", composite);

    // Must come before aligning availabilityCombo and pathsEditor, since this call is what creates
    // them.
    final Control pathsGroup = createLimitedPathsGroup(composite);
    final Button filterButton = ActionButtons.create(driveFilter, composite);
    final WidthAligner labels = WidthAligner.create();
    addComboLabel(fixedDrivesCombo, labels);
    addComboLabel(removableDrivesCombo, labels);
    addComboLabel(cdromDrivesCombo, labels);
    addComboLabel(networkSharesCombo, labels);
    addComboLabel(ramDisksCombo, labels);
    addComboLabel(unknownDrivesCombo, labels);
    availabilityCombo.alignWith(labels);
    pathsEditor.alignWith(labels);
    labels.addButton(filterButton);
    // Runs after every label, the two aligned fields and the button have been registered, so all
    // share one width.
    labels.align();

    // Three columns (preferred, gap, fill) and seventeen rows: the description is in row 0, the
    // combos are in even rows 2 to 12, the paths group fills row 14 and the button sits in row 16,
    // with gap rows between them.
    final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    layout.addPrefColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addPrefRow();
    layout.addGapRow();
    layout.addPrefRow();
    layout.addGapRow();
    layout.addPrefRow();
    layout.addGapRow();
    layout.addPrefRow();
    layout.addGapRow();
    layout.addPrefRow();
    layout.addGapRow();
    layout.addPrefRow();
    layout.addGapRow();
    layout.addPrefRow();
    layout.addLargeGapRow();
    layout.addFillRow();
    layout.addLargeGapRow();
    layout.addPrefRow();

    // Spans all three columns; the drive combos below are placed in column 0 only.
    layout.add(Labels.createWrappedLabel("For which drive types the shell integration shall be applicable?", GuiUtils.getStyles().getDescriptionStyle(), textWidth, composite), 0, 0, 1, 3);

    layout.add(fixedDrivesCombo, 2, 0);
    layout.add(removableDrivesCombo, 4, 0);
    layout.add(cdromDrivesCombo, 6, 0);
    layout.add(networkSharesCombo, 8, 0);
    layout.add(ramDisksCombo, 10, 0);
    layout.add(unknownDrivesCombo, 12, 0);
    layout.add(pathsGroup, 14, 0, 1, 3);
    layout.add(filterButton, 16, 0, 1, 3, true, true, true, false);

    if (composite == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return composite;
  }

  public void applySettings(MacUpdatePluginSettings pluginSettings, RepositorySettings repositorySettings, RefreshSettings statusSettings)
  {
    final DriveSettings windowsSettings = repositorySettings.getDriveSettings();
    setDriveState(fixedDrivesCombo, windowsSettings.getFixedDrives());
    setDriveState(removableDrivesCombo, windowsSettings.getRemovableDrives());
    setDriveState(cdromDrivesCombo, windowsSettings.getCdRomDrives());
    setDriveState(networkSharesCombo, windowsSettings.getNetworkShares());
    setDriveState(ramDisksCombo, windowsSettings.getRamDisks());
    setDriveState(unknownDrivesCombo, windowsSettings.getUnknownDrives());
    // The availability combo uses the same mapping, but its list holds only Context Menu and
    // Disabled.
    setDriveState(availabilityCombo, windowsSettings.getLimitedPathsMode());

    pathsEditor.setPaths(windowsSettings.getLimitedPaths());

    // The drive filter keeps these refresh settings for its own later use.
    driveFilter.setRefreshSettings(statusSettings);
  }

  public void saveSettings(MacUpdatePluginSettings pluginSettings, RepositorySettings repositorySettings)
  {
    final DriveSettings windowsSettings = repositorySettings.getDriveSettings();
    windowsSettings.setFixedDrives(getDriveState(fixedDrivesCombo));
    windowsSettings.setRemovableDrives(getDriveState(removableDrivesCombo));
    windowsSettings.setCdRomDrives(getDriveState(cdromDrivesCombo));
    windowsSettings.setNetworkShares(getDriveState(networkSharesCombo));
    windowsSettings.setRamDisks(getDriveState(ramDisksCombo));
    windowsSettings.setUnknownDrives(getDriveState(unknownDrivesCombo));
    windowsSettings.setLimitedPathsMode(getDriveState(availabilityCombo));

    windowsSettings.setLimitedPaths(pathsEditor.getPaths());
  }

  /**
   * Besides returning the group, this assigns pathsEditor and availabilityCombo. Inner rows:
   * description in row 0, the editor filling row 2, and the combo in row 4.
   */
  private Control createLimitedPathsGroup(Composite parentComposite)
  {
    final Composite composite = WidgetFactory.createComposite(parentComposite);

    pathsEditor = new PathListEditor(context);
    final Control pathsEditorControl = pathsEditor.createControl(composite);

    availabilityCombo = ChoiceField.create("Availability", composite);
    availabilityCombo.addItem(contextMenuLabel);
    availabilityCombo.addItem(disabledLabel);

    final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    layout.addPrefColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addPrefRow();
    layout.addGapRow();
    layout.addFillRow();
    layout.addGapRow();
    layout.addPrefRow();
    layout.add(Labels.createWrappedLabel("Further paths for which the shell integration shall only be available in a limited way.", GuiUtils.getStyles().getDescriptionStyle(), textWidth, composite), 0, 0, 1, 3);
    layout.add(pathsEditorControl, 2, 0, 1, 3);
    layout.add(availabilityCombo, 4, 0);

    return composite;
  }

  private void addComboLabel(ChoiceField combo, WidthAligner labels)
  {
    labels.addLabel(combo.getLabel());
  }

  /**
   * Example: a selection of contextMenuLabel gives CONTEXT_MENU; no selection or any other item
   * throws UnexpectedCaseException.
   */
  private ShellIntegrationMode getDriveState(ChoiceField combo)
  {
    final TextChoiceItem item = (TextChoiceItem) combo.getSelectedItem();
    if (item == iconOverlaysLabel)
    {
      return ShellIntegrationMode.ICON_OVERLAYS;
    }
    if (item == contextMenuLabel)
    {
      return ShellIntegrationMode.CONTEXT_MENU;
    }

    if (item == disabledLabel)
    {
      return ShellIntegrationMode.DISABLED;
    }
    throw new UnexpectedCaseException();
  }

  /**
   * A null state or any mode other than the three listed throws UnexpectedCaseException.
   */
  private void setDriveState(ChoiceField combo, ShellIntegrationMode state)
  {
    if (state == ShellIntegrationMode.ICON_OVERLAYS)
    {
      combo.setSelectedItem(iconOverlaysLabel);
    }
    else if (state == ShellIntegrationMode.CONTEXT_MENU)
    {
      combo.setSelectedItem(contextMenuLabel);
    }
    else if (state == ShellIntegrationMode.DISABLED)
    {
      combo.setSelectedItem(disabledLabel);
    }
    else
    {
      throw new UnexpectedCaseException();
    }
  }

  /**
   * Each drive combo offers all three items, in the order Icon Overlays, Context Menu, Disabled.
   */
  private static ChoiceField createDriveCombo(String labelText, Composite parentComposite)
  {
    final ChoiceField combo = ChoiceField.create(labelText, parentComposite);
    combo.addItem(iconOverlaysLabel);
    combo.addItem(contextMenuLabel);
    combo.addItem(disabledLabel);
    return combo;
  }
}
