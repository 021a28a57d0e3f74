/*
 * Overwrite question dialog whose buttons return the codes that DirectoryExporter's switch
 * interprets: 8 Overwrite (the default), 24 Overwrite All, 4 Skip, 20 Skip All and -1 Cancel.
 */
package talvatra;

import org.eclipse.swt.widgets.Button;
import org.jetbrains.annotations.NotNull;

class OverwriteChoicePanel extends AbstractMessageDialog {
  final OverwriteQuestion question;

  OverwriteChoicePanel(OverwriteQuestion question, MessageType messageType, String title, String message, String details, ShellProvider shell) {
    super(messageType, title, message, details, shell);
    this.question = question;
  }

  @Override
  protected Button createButtons(@NotNull ButtonBarBuilder parent, @NotNull ButtonRegistry controlGroup) {
    final Button defaultButton = createButton(ExportMessages.getOverwriteButton(), 8,
        ButtonKind.AFFIRMATION, parent, controlGroup);

    createButton(ExportMessages.getOverwriteAllButton(), 24,
        ButtonKind.AFFIRMATION, parent, controlGroup);
    createButton(ExportMessages.getSkipButton(), 4,
      ButtonKind.AFFIRMATION, parent, controlGroup);
    createButton(ExportMessages.getSkipAllButton(), 20,
      ButtonKind.AFFIRMATION, parent, controlGroup);
    // -1 matches no case in that switch, so Cancel stops the whole export; any new code needs a
    // matching case there.
    createButton(CommonTexts.getCancel(), -1,
      ButtonKind.CANCEL, parent, null);

    return defaultButton;
  }
}
