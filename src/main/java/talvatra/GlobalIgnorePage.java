/*
 * Three radio buttons in one group choose the NONE, DEFAULT or CUSTOM global ignore option, and a
 * pattern editor is enabled only while customEditor is selected. loadSettings maps the stored
 * option to one button, throwing UnexpectedStateException for any other value, and then fills the
 * editor with the stored patterns whatever the option is. saveSettings maps the selected button
 * back to an option; only the CUSTOM branch writes the editor's patterns, so choosing NONE or
 * DEFAULT leaves the stored list unchanged. createControl must run before the other two, as it
 * creates all fields.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.RadioGroup;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** 
 * A page to edit the global ignore patterns.
 */
final class GlobalIgnorePage implements OptionsPage {
  private RadioButton noneEditor;
  private RadioButton patternsEditor;
  private RadioButton customEditor;
  private PatternListEditor patternArea;

  public GlobalIgnorePage() {
  }

  /** Title of the page. */
  public String getTitle() {
    return SettingsTexts.globalIgnoreTitle();
  }

  public Control createControl(@NotNull Composite parent) {
    final Composite composite = WidgetFactory.createComposite(parent);

    RadioGroup group = new RadioGroup();

    noneEditor = new RadioButton(SettingsTexts.globalIgnoreNone(), group, composite);
    patternsEditor = new RadioButton(SettingsTexts.globalIgnoreDefault(), group, composite);
    customEditor = new RadioButton(SettingsTexts.globalIgnoreCustom(), group, composite);

    patternArea = new PatternListEditor('\n', composite);

    Enableable[] showWhenTrueListeners = { Enablement.target(patternArea.getControl()) };
    Enablement.enableWhenSelected(customEditor, showWhenTrueListeners);

    ButtonRegistry builder = ButtonRegistry.create();

    noneEditor.addTo(builder);
    patternsEditor.addTo(builder);
    customEditor.addTo(builder);
    builder.assign();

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

    // The buttons span both columns; the editor at row 6 column 1 sits indented under them because
    // column 0 is an indent column.
    layout.add(noneEditor.getControl(), 0, 0, 1, 2, true, true, true, false);
    layout.add(patternsEditor.getControl(), 2, 0, 1, 2, true, true, true, false);
    layout.add(customEditor.getControl(), 4, 0, 1, 2, true, true, true, false);
    layout.add(patternArea.getControl(), 6, 1);

    return composite;
  }

  /** Load the relevant settings from the object. */
  public void loadSettings(WorkingCopySettings ctx) {
    GlobalIgnoreOption ignoreOption = ctx.getGlobalIgnoreOption();
    // getGlobalIgnoreOption turns null into DEFAULT, so a null option never reaches the throwing
    // branch.
    if(ignoreOption ==  GlobalIgnoreOption.NONE) {
      noneEditor.select();
    }
    else if(ignoreOption == GlobalIgnoreOption.DEFAULT) {
      patternsEditor.select();
    }
    else if(ignoreOption == GlobalIgnoreOption.CUSTOM) {
      customEditor.select();
    }
    else {
      throw new UnexpectedStateException();
    }

    // Loaded for every option, so switching to customEditor shows the stored list.
    patternArea.setPatterns(ctx.getGlobalIgnorePatterns());
  }

  /** Save the relevant settings to the object. */
  public void saveSettings(WorkingCopySettings ctx) {
    if(noneEditor.isSelected()) {
      ctx.setGlobalIgnoreOption(GlobalIgnoreOption.NONE);
    }
    else if(patternsEditor.isSelected()) {
      ctx.setGlobalIgnoreOption( GlobalIgnoreOption.DEFAULT);
    }
    else {
      // Reached whenever neither of the first two buttons is selected, so that case is also saved
      // as CUSTOM together with the editor's patterns.
      ctx.setGlobalIgnoreOption( GlobalIgnoreOption.CUSTOM);
      ctx.setGlobalIgnorePatterns(patternArea.getPatterns());
    }
  }
}
