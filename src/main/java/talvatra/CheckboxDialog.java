/*
 * Message dialog with OK and Cancel plus an optional check box whose state is kept after closing.
 * The short constructor picks WARNING with Cancel as default for dangerous actions, otherwise
 * QUESTION with OK as default.
 */
package talvatra;

import org.eclipse.swt.widgets.Button;
import org.jetbrains.annotations.NotNull;

public final class CheckboxDialog extends AbstractMessageDialog {
	private final String cancelText;
	private final String okText;
	private final boolean okIsDefault;
	private final String checkboxText;
	private Button checkbox;
	private boolean checked;

	public CheckboxDialog(String title, String message, String messageDetails, String okText, boolean isDangerous, String checkboxText, @NotNull ShellProvider owner) {
		this(isDangerous ? AbstractMessageDialog.WARNING : AbstractMessageDialog.QUESTION, title, message, messageDetails, okText, CommonTexts.getCancel(), !isDangerous, checkboxText, owner);
	}

	public CheckboxDialog(MessageType messageType, String title, String summaryText, String details, String okButtonLabel, String cancelButtonLabel, boolean isOkDefault, String checkboxLabel, @NotNull ShellProvider owner) {
		super(messageType, title, summaryText, details, owner);

		this.okText = okButtonLabel;
		this.cancelText = cancelButtonLabel;
		this.okIsDefault = isOkDefault;
		this.checkboxText = checkboxLabel;
	}

	@Override
	protected Button createButtons(@NotNull ButtonBarBuilder buttonBar, @NotNull ButtonRegistry buttonGroup) {
		if (checkboxText != null) {
			checkbox = buttonBar.addCheckBox(checkboxText);
			buttonGroup.add(checkbox);
		}

		// OK uses return code 2 and Cancel -1. Only OK and the check box are added to buttonGroup.
		Button okBtn = createButton(this.okText, 2, ButtonKind.AFFIRMATION, buttonBar, buttonGroup);
		Button cancelBtn = createButton(this.cancelText, -1, ButtonKind.CANCEL, buttonBar, null);

		return this.okIsDefault ? okBtn : cancelBtn;
	}

	@Override
	protected void close(int returnCode) {
		// Copies the selection before super.close, so isChecked returns the value recorded at
		// close.
		if (checkbox != null) checked = checkbox.getSelection();
		super.close(returnCode);
	}

	/**
	 * Throws when no checkbox text was given or createButtons has not run. It returns false until
	 * the dialog closes.
	 */
	public boolean isChecked() {
		if (checkbox == null) throw new CheckFailedException("no checkbox defined");
		return checked;
	}
}
