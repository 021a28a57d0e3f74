package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** 
 * A page to specify the preferred encoding.
 */
final class EncodingPage implements OptionsPage {
  private final EncodingSelector encodingPanel = new EncodingSelector();

  public EncodingPage() {
  }

  /** Title of the page. */
  public String getTitle() {
    return SettingsTexts.encodingTitle();
  }

  /**
   * Every control must be added to the mnemonic assigner before assign() runs.
   */
  public Control createControl(@NotNull Composite parent) {
    final Composite encoding = encodingPanel.createControl("Encoding for Local Text Files", null, parent);

    ButtonRegistry builder = ButtonRegistry.create();
    encodingPanel.addTo(builder);
    builder.assign();

    return encoding;
  }

  /** Load the relevant settings from the object. */
  public void loadSettings(WorkingCopySettings ctx) {
    // The encoding is passed through unchanged in both directions.
    encodingPanel.setEncoding(ctx.getEncoding());
  }

  /** Save the relevant settings to the object. */
  public void saveSettings(WorkingCopySettings ctx) {
    ctx.setEncoding(encodingPanel.getEncoding());
  }
}
