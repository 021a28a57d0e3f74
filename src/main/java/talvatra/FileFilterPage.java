/*
 * Builds an options page with two radio buttons in one group and a pattern editor that is enabled
 * only while excludeList is selected, and maps them to the conflict-extension settings of
 * WorkingCopySettings. loadSettings selects excludeList when isUseConflictExtensions is true and
 * includeList otherwise, then fills the editor with the stored extensions either way. saveSettings
 * stores the flag from excludeList and replaces the stored extensions only when that flag is true,
 * so choosing includeList keeps the previous list. createControl must run first because it creates
 * every field.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.GuiUtils;
import com.syntevo.common.gui.RadioGroup;
import com.syntevo.common.gui.Labels;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** 
 * A page to edit the conflict extensions.
 */
final class FileFilterPage implements OptionsPage {
  /**
   * Selecting includeList makes saveSettings store useConflictExtensions as false.
   */
  private RadioButton includeList;
  private RadioButton excludeList;
  private PatternListEditor patternArea;

  public FileFilterPage() {
  }

  /** Title of the page. */
  public String getTitle() {
    return SettingsTexts.conflictExtensionsTitle();
  }

  public Control createControl(@NotNull Composite parent) {
    final Composite composite = WidgetFactory.createComposite(parent);

    RadioGroup group = new RadioGroup();

    includeList = new RadioButton(SettingsTexts.conflictExtensionsDisabled(), group, composite);
    excludeList = new RadioButton(SettingsTexts.conflictExtensionsEnabled(), group, composite);

    patternArea = new PatternListEditor('\n', composite);

    final Enableable[] showWhenTrueListeners = new Enableable[] { Enablement.target(patternArea.getControl()) };
    Enablement.enableWhenSelected(excludeList, showWhenTrueListeners);

    ButtonRegistry builder = ButtonRegistry.create();
    includeList.addTo(builder);
    excludeList.addTo(builder);
    builder.assign();

    // Column 0 is an indent column: the radio buttons span both columns, while the pattern editor
    // in column 1 sits indented beneath them.
    GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    layout.addIndentColumn();
    layout.addFillColumn();

    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    // The last row fills, so the pattern editor at row 6 takes all remaining height.
    layout.addFillRow();

    layout.add(Labels.createWrappedLabel(SettingsTexts.conflictExtensionsDescription(),
                            GuiUtils.getStyles().getDescriptionStyle(), 400,
                            composite), 0, 0, 1, 2);
    layout.add(includeList.getControl(), 2, 0, 1, 2, true, true, true, false);
    layout.add(excludeList.getControl(), 4, 0, 1, 2, true, true, true, false);
    layout.add(patternArea.getControl(), 6, 1);

    return composite;
  }

  /** Load the relevant settings from the object. */
  public void loadSettings(WorkingCopySettings ctx) {
    if(ctx.isUseConflictExtensions()) {
      excludeList.select();
    }
    else {
      includeList.select();
    }

    // Loaded whatever the flag is, so the stored list is already in the editor when the user
    // switches to excludeList.
    patternArea.setPatterns(ctx.getConflictExtensions());
  }

  /** Save the relevant settings to the object. */
  public void saveSettings(WorkingCopySettings ctx) {
    boolean useConflictExtensions = excludeList.isSelected();
    ctx.setUseConflictExtensions(useConflictExtensions);
    if(useConflictExtensions) {
      ctx.setConflictExtensions(patternArea.getPatterns());
    }
  }
}
