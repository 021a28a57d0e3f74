package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/** The "Update Check" page of the settings dialog: the update server's URL, the auto-download choice and Check Now. */
final class UpdateCheckSettingsPage implements SettingsPage {
  private final boolean showCheckNow;
  private UpdateCheckSettings settings;
  private LabeledTextField url;
  private CheckBox autoDownload;

  UpdateCheckSettingsPage(String product, boolean showCheckNow) {
    this.showCheckNow = showCheckNow;
  }

  public String getTitle() {
    return "Update Check";
  }

  @NotNull
  public Control createControl(@NotNull Composite parent) {
    final Composite panel = WidgetFactory.createComposite(parent);
    url = LabeledTextField.create("Update server URL:", panel);
    autoDownload = new CheckBox(UpdateCheckTexts.getAutoDownloadLabel(), panel);
    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addFillColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.add(url.getControl(), 0, 0, true, true, false, true);
    layout.add(autoDownload.getControl(), 2, 0, true, true, false, true);
    if (showCheckNow) {
      final Button checkNow = new Button(panel, SWT.PUSH);
      checkNow.setText("Check Now");
      // The page's shell is the settings dialog's, which JFace keeps as the shell's data.
      checkNow.addListener(SWT.Selection, e -> ((SettingsDialog) panel.getShell().getData()).checkForUpdates());
      layout.addGapRow();
      layout.addRow();
      layout.add(checkNow, 4, 0, true, true, false, false);
    }
    return panel;
  }

  void loadFrom(@NotNull UpdateCheckSettings settings, UpdateState state, ConnectionContext connection) {
    this.settings = settings;
    url.setText(settings.getUrl());
    autoDownload.setSelected(settings.isAutoDownload());
  }

  void saveTo(@NotNull UpdateCheckSettings settings, UpdateState state) {
    settings.setUrl(url.getText().trim());
    settings.setAutoDownload(autoDownload.isSelected());
  }

  /** Asks the update server named on the page, in the dialog's copy of the settings; the checker reports a failure itself. */
  void checkForUpdates(@NotNull ConnectionContext connection, @NotNull UpdateCheckCallback callback) {
    saveTo(settings, null);
    UpdateChecker.check(settings, connection.parent());
    autoDownload.setSelected(settings.isAutoDownload());
  }
}
