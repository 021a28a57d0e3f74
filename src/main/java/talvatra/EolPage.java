package talvatra;

import com.syntevo.toolkit.gui.CompositeFactory;
import com.syntevo.toolkit.gui.Fonts;
import com.syntevo.toolkit.gui.WrappingLabel;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class EolPage implements OptionsPage, SelectionChangeListener {
  private final EolStyleSelector eolStyleSelector = new EolStyleSelector();
  private ComboBox eolActionCombo;

  public EolPage() {
  }

  public Control createControl(@NotNull Composite parent) {
    final Composite composite = CompositeFactory.createComposite(parent);

    final Control styleControl = eolStyleSelector.createControl(SettingsTexts.eolStyleLabel(), composite);

    final Composite actionComposite = CompositeFactory.createComposite(composite);

    // The combo must exist before the listener is added and the state updated, because
    // updateEolActionState reads it.
    eolActionCombo = ComboBox.create(SettingsTexts.eolInconsistentActionLabel(), new DefaultItemRenderer(), actionComposite);
    eolActionCombo.addItem(EolInconsistentAction.IGNORE);
    eolActionCombo.addItem(EolInconsistentAction.CONVERT);
    eolActionCombo.addItem(EolInconsistentAction.FAIL);
    // IGNORE is listed and selected first, matching the default that WorkingCopySettings returns.
    eolActionCombo.selectFirst();

    // Every style change re-evaluates whether the action combo is enabled.
    eolStyleSelector.addChangeListener(this);

    updateEolActionState();

    MnemonicAssigner builder = MnemonicAssigner.create();
    eolStyleSelector.addTo(builder);
    eolActionCombo.addTo(builder);
    builder.assign();

    GridLayoutBuilder layout = new GridLayoutBuilder(composite);

    layout.addFillColumn();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addWideGapRow();
    layout.addPreferredRow();

    layout.add(WrappingLabel.create(SettingsTexts.eolDescription(),
                            Fonts.getInstance().getDescriptionFont(), 400,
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
    // The action is saved even while the combo is disabled.
    ctx.setEolInconsistentAction((EolInconsistentAction)eolActionCombo.getSelectedItem());
  }

  /**
   * The action combo is enabled for every style except AS_IS.
   */
  private void updateEolActionState() {
    eolActionCombo.setEnabled(eolStyleSelector.getEolStyle() != EolStyle.AS_IS);
  }
}
