package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.GuiUtils;
import com.syntevo.common.gui.RadioGroup;
import com.syntevo.common.gui.Labels;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
final class BinaryPatternsPage implements OptionsPage {
  private RadioButton detectByContentButton;
  private RadioButton usePatternsButton;
  private PatternListEditor patternArea;

  public BinaryPatternsPage() {
  }

  /** Title of the page. */
  public String getTitle() {
    return SettingsTexts.binaryPatternsTitle();
  }

  /**
   * Two radio buttons in one group choose whether binary patterns are used. The pattern editor is
   * enabled only while usePatternsButton is selected.
   */
  public Control createControl(@NotNull Composite parent) {
    final Composite composite = WidgetFactory.createComposite(parent);

    RadioGroup group = new RadioGroup();

    detectByContentButton = new RadioButton(SettingsTexts.binaryPatternsDisabled(), group, composite);
    usePatternsButton = new RadioButton(SettingsTexts.binaryPatternsEnabled(), group, composite);

    patternArea = new PatternListEditor('\n', composite);

    final Enableable[] showWhenTrueListeners = new Enableable[] { Enablement.target(patternArea.getControl()) };
    Enablement.enableWhenSelected(usePatternsButton, showWhenTrueListeners);

    ButtonRegistry builder = ButtonRegistry.create();
    detectByContentButton.addTo(builder);
    usePatternsButton.addTo(builder);
    builder.assign();

    // The label is at row 0, the radios at rows 2 and 4, and the patterns at row 6 in the fill
    // column, indented behind column 0. The label and radios span both columns.
    GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    layout.addIndentColumn();
    layout.addFillColumn();

    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addFillRow();

    layout.add(Labels.createWrappedLabel(SettingsTexts.binaryPatternsDescription(),
                            GuiUtils.getStyles().getDescriptionStyle(), 400,
                            composite), 0, 0, 1, 2);
    layout.add(detectByContentButton.getControl(), 2, 0, 1, 2, true, true, true, false);
    layout.add(usePatternsButton.getControl(), 4, 0, 1, 2, true, true, true, false);
    layout.add(patternArea.getControl(), 6, 1);

    return composite;
  }

  /** Load the relevant settings from the object. */
  public void loadSettings(WorkingCopySettings ctx) {
    if(ctx.isUseBinaryPatterns()) {
      usePatternsButton.select();
    }
    else {
      detectByContentButton.select();
    }

    // Patterns are loaded even when unused, so selecting usePatternsButton shows the stored list.
    patternArea.setPatterns(ctx.getBinaryPatterns());
  }

  /** Save the relevant settings to the object. */
  public void saveSettings(WorkingCopySettings ctx) {
    boolean useBinaryPatterns = usePatternsButton.isSelected();
    ctx.setUseBinaryPatterns(useBinaryPatterns);
    // With detectByContentButton selected only the flag is saved, and the stored patterns stay as they were.
    if(useBinaryPatterns) {
      ctx.setBinaryPatterns(patternArea.getPatterns());
    }
  }
}
