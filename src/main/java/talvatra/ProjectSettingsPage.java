/*
 * A settings page with a three-way choice of where a working copy opens and a check box for asking
 * before a project closes. loadFrom and saveTo map these to OpenProjectSettings, where a null
 * open-in value means ask. createControl must run before either of them.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/** How working copies are opened and closed. */
final class ProjectSettingsPage implements SettingsPage {
  private static final String ASK = "Ask";
  private ChoiceField openIn;
  private CheckBox askForClose;

  public String getTitle() {
    return "Project";
  }

  @NotNull
  public Control createControl(@NotNull Composite parent) {
    final Composite panel = WidgetFactory.createComposite(parent);
    openIn = ChoiceField.create("Open a working copy in:", panel);
    // The value of the Ask choice is a String, so the instanceof Boolean test in saveTo tells it
    // apart from the two Boolean choices.
    openIn.addChoice(ASK, ASK);
    openIn.addChoice("The same window", Boolean.FALSE);
    openIn.addChoice("A new window", Boolean.TRUE);
    askForClose = new CheckBox("Ask before closing a project", panel);
    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addFillColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    // The choice goes in row 0 and the check box in row 2, with row 1 as the gap.
    layout.add(openIn, 0, 0, true, true, false, true);
    layout.add(askForClose.getControl(), 2, 0, true, true, false, true);
    return panel;
  }

  void loadFrom(@NotNull OpenProjectSettings settings) {
    // A null setting shows as Ask.
    openIn.select(settings.getOpenInNewWindow() != null ? settings.getOpenInNewWindow() : ASK);
    askForClose.setSelected(settings.isAskForClose());
  }

  void saveTo(@NotNull OpenProjectSettings settings) {
    // "A new window" saves TRUE, "The same window" saves FALSE, and "Ask" saves null.
    settings.setOpenInNewWindow(openIn.getSelection() instanceof Boolean newWindow ? newWindow : null);
    settings.setAskForClose(askForClose.isSelected());
  }
}
