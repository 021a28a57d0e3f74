/*
 * Builds an options page for line-ending handling: a style selector and a combo that picks the
 * action for inconsistent line endings, laid out under a wrapped description. The page registers
 * itself as a change listener on the style selector, so each change reaches onChange and re-runs
 * updateEolActionState, which disables the combo while the style is AS_IS. createControl must run
 * before loadSettings or saveSettings, because it creates eolActionCombo; loadSettings copies
 * style and action from WorkingCopySettings into the widgets and saveSettings writes them back.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.GuiUtils;
import com.syntevo.common.gui.Labels;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class EolPage implements OptionsPage, SelectionChangeListener {
  private final EolStyleSelector eolStyleSelector = new EolStyleSelector();
  /**
   * Null until createControl runs; loadSettings, saveSettings and updateEolActionState all
   * dereference it.
   */
  private ChoiceField eolActionCombo;

  public EolPage() {
  }

  public Control createControl(@NotNull Composite parent) {
    final Composite composite = WidgetFactory.createComposite(parent);

    final Control styleControl = eolStyleSelector.createControl(SettingsTexts.eolStyleLabel(), composite);

    final Composite actionComposite = WidgetFactory.createComposite(composite);
    actionComposite.setLayout(new FillLayout());

    eolActionCombo = ChoiceField.create(SettingsTexts.eolInconsistentActionLabel(), new ItemLabelProvider(), actionComposite);
    eolActionCombo.addItem(EolInconsistentAction.IGNORE);
    eolActionCombo.addItem(EolInconsistentAction.CONVERT);
    eolActionCombo.addItem(EolInconsistentAction.FAIL);
    // IGNORE was added first, so the combo holds a value even before loadSettings runs.
    eolActionCombo.selectFirst();

    eolStyleSelector.addChangeListener(this);

    // Applies the enabled state for the selector's current style right away instead of waiting for
    // a change event.
    updateEolActionState();

    ButtonRegistry builder = ButtonRegistry.create();
    eolStyleSelector.addTo(builder);
    eolActionCombo.addTo(builder);
    builder.assign();

    // Rows 0, 2 and 4 hold the description, the style selector and the action combo; rows 1 and 3
    // are gaps, the second one wider.
    GridLayoutBuilder layout = new GridLayoutBuilder(composite);

    layout.addFillColumn();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addWideGapRow();
    layout.addPreferredRow();

    layout.add(Labels.createWrappedLabel(SettingsTexts.eolDescription(),
                            GuiUtils.getStyles().getDescriptionStyle(), 400,
                            composite), 0, 0);
    layout.add(styleControl, 2, 0);
    layout.add(actionComposite, 4, 0);

    return composite;
  }

  /** Title of the page. */
  public String getTitle() {
    return SettingsTexts.eolTitle();
  }

  public void onChange(@NotNull SelectionChangeEvent e) {
    updateEolActionState();
  }

  public void loadSettings(WorkingCopySettings ctx) {
    eolStyleSelector.setEolStyle(ctx.getEolStyle());
    eolActionCombo.setSelectedItem(ctx.getEolInconsistentAction());
  }

  public void saveSettings(WorkingCopySettings ctx) {
    ctx.setEolStyle(eolStyleSelector.getEolStyle());
    // The cast holds because the combo only contains the three EolInconsistentAction items added
    // in createControl.
    ctx.setEolInconsistentAction((EolInconsistentAction)eolActionCombo.getSelectedItem());
  }

  private void updateEolActionState() {
    // The combo is only disabled for AS_IS, not cleared, so saveSettings still stores its selected
    // action.
    eolActionCombo.setEnabled(eolStyleSelector.getEolStyle() != EolStyle.AS_IS);
  }
}
