/*
 * Shows a version-check notice with a header line, an optional second text, a link line, an
 * optional extra text and, if requested, a preselected check box. The button bar offers an Open in
 * Browser action for the given url, made the default button and focused first, and a Close button.
 * close records the check box state so isChecked can still be read after the dialog is gone.
 */
package talvatra;

import com.syntevo.q.gui.FontRegistry;
import com.syntevo.q.gui.TextControlFactory;
import com.syntevo.q.gui.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class UpdateCheckDialog extends ButtonDialogBase {
  private final String firstMessage;
  private final String secondMessage;
  private final String linkMessage;
  private final String extraMessage;
  private final String url;
  /**
   * When false, the content is just the message panel and checkBox stays null.
   */
  private final boolean withCheckBox;

  private CheckBox checkBox;
  private boolean checked;

  public UpdateCheckDialog(@NotNull String firstMessage, String secondMessage, @NotNull String linkMessage, String extraMessage,
           @NotNull String url, boolean withCheckBox, @NotNull ShellProvider parent) {
    super(SWT.DIALOG_TRIM | SWT.RESIZE, parent);
    this.firstMessage = firstMessage;
    this.secondMessage = secondMessage;
    this.linkMessage = linkMessage;
    this.extraMessage = extraMessage;
    this.url = url;
    this.withCheckBox = withCheckBox;

    setTitle(UpdateCheckTexts.getCheckForVersionName());
  }

  @Override
  protected void fillButtons(@NotNull ButtonBarBuilder builder) {
    final Button openInBrowserButton = builder.addButton(new OpenInBrowserAction("Open in Browser", url,
      UpdateCheckTexts.getCheckForVersionName(), getOwner()), ButtonKind.AFFIRMATION);
    builder.addButton(new DialogAction(this, CommonTexts.getClose(), -1), ButtonKind.CANCEL);

    setDefaultButton(openInBrowserButton);
  }

  @Override
  protected void setInitialFocus() {
    // Relies on fillButtons having set the default button before the initial focus is applied.
    final Button defaultButton = getShell().getDefaultButton();
    defaultButton.setFocus();
  }

  @NotNull
  @Override
  protected Control createContent(@NotNull Composite parent) {
    if (!withCheckBox) {
      return createMessagePanel(parent);
    }

    final Composite content = WidgetFactory.createComposite(parent);
    final Control messagePanel = createMessagePanel(content);

    checkBox = new CheckBox(UpdateCheckTexts.getAutoDownloadLabel(), content);
    // Starts selected, so isChecked returns true unless the user clears it.
    checkBox.setSelected(true);

    final GridLayoutBuilder builder = new GridLayoutBuilder(content);
    builder.begin();
    builder.nextRow();
    builder.end();
    builder.nextRow();

    builder.add(messagePanel, 0, 0);
    builder.addCell(checkBox.getControl(), 2, 0, 1, 1, true, true, true, false);
    return content;
  }

  @Override
  protected void close(int returnCode) {
    // Read before super.close while the widget still exists; without a check box the result is
    // false.
    this.checked = checkBox != null && checkBox.isSelected();
    super.close(returnCode);
  }

  public boolean isChecked() {
    return checked;
  }

  private Control createMessagePanel(final Composite parent) {
    final Composite panel = WidgetFactory.createComposite(parent);

    final GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.begin();
    {
      // Passed to every text and to the link as their common wrap width.
      final int wrapWidth = 300;

      // The first message uses the header font; each later text gets its own row from nextRow.
      builder.add(TextControlFactory.createText(firstMessage, FontRegistry.getInstance().getHeaderFont(), wrapWidth, panel), builder.nextRow(), 0);

      // A null optional text adds no row, so the link follows the header directly.
      if (secondMessage != null) {
        builder.indent();
        {
          builder.add(TextControlFactory.createText(secondMessage, FontRegistry.getInstance().getDefaultFont(), wrapWidth, panel), builder.nextRow(), 0);
        }
      }

      builder.end();
      // Link clicks go to a LinkListener bound to this dialog.
      builder.add(TextControlFactory.createLink(linkMessage, FontRegistry.getInstance().getDefaultFont(), wrapWidth, panel,
        new LinkListener(this)), builder.nextRow(), 0);

      if (extraMessage != null) {
        builder.indent();
        {
          builder.add(TextControlFactory.createText(extraMessage, FontRegistry.getInstance().getDefaultFont(), wrapWidth, panel), builder.nextRow(), 0);
        }
      }
    }

    return panel;
  }
}
