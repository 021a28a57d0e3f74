/*
 * Shows a resizable error dialog for a bug report. The content column has a bold summary, details
 * text, a read-only field with the report path plus a Copy button, and instructions, with an error
 * icon in the left column. The bar always has Close and adds Send E-Mail only when recipient,
 * subject and body template are all non-null. SendMailAction and OpenLogAction read mailTo,
 * mailSubject, mailBody and logFile straight from this dialog's package-visible fields, so these
 * must be set in the constructor before the bar is built.
 */
package talvatra;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.syntevo.q.gui.Gui;
import com.syntevo.q.gui.TextControlFactory;
import com.syntevo.q.gui.WidgetFactory;

final class BugReportDialog extends ButtonDialogBase {
	static final Log LOG = LogFactory.getLog("q.bugDialog");
	final String mailTo;
	final String mailSubject;
	final String mailBody;
	final File logFile;
	private final String summary;
	private final String details;
	private final String instructions;
	private final String logText;

	public BugReportDialog ( String title, String summary, String details, File logFile, String instructions, String mailTo, String mailSubject, String mailBody, @NotNull ShellProvider parent ) {
		super ( SWT.DIALOG_TRIM | SWT.RESIZE, parent );
		this.summary = summary;
		this.details = details;
		this.instructions = instructions;
		this.logFile = logFile;
		this.mailTo = mailTo;
		this.mailSubject = mailSubject;
		this.setTitle (title);
		this.logText = PathFormatting.toDisplayString ( logFile );
		// The template is formatted with MessageFormat, with the display path as argument {0}. For
		// example, "Attach {0}" becomes "Attach " followed by that path. A null template leaves
		// mailBody null, which suppresses the mail button.
		this.mailBody = mailBody != null ? MessageFormat.format(mailBody, this.logText) : null;
	}

	@Override
	protected void fillButtons(@NotNull ButtonBarBuilder buttonBar) {
		UiAction mailAction = createMailAction ();
		// mailButton stays null when there is no mail action or the action is disabled.
		Button mailButton = mailAction != null && mailAction.isEnabled()?buttonBar.addButton(mailAction, ButtonKind.AFFIRMATION):null;
		Button cancelButton = (buttonBar.addButton(new DialogAction(this, CommonTexts.getClose(), -1), ButtonKind.CANCEL));
		// The mail button is the default when present, otherwise Close.
		this.setDefaultButton( mailButton != null?mailButton:cancelButton );
	}

	@Override
	@NotNull
	protected Control createContent(@NotNull Composite parent) {
		Composite composite = WidgetFactory.createComposite ( parent );
		Control summaryField = TextControlFactory.createLabel(summary, Gui.getFonts().getBold(), composite);
		Control detailsField = TextControlFactory.createText(details, Gui.getFonts().getRegular(), 400, composite);
		Control instructionsField = TextControlFactory.createText(instructions, Gui.getFonts().getRegular(), 400, composite);
		Button copyBtn = ActionButtons.create(new OpenLogAction(this, "Copy", composite), composite);
		ButtonRegistry.create().add(copyBtn);

		Text text = new Text ( composite, SWT.BORDER | SWT.READ_ONLY );
		text.setText(logText);

		// The grid has five columns: icon, gap, filling content, related gap and the Copy button.
		// It has seven rows: four preferred content rows (0, 2, 4 and 6) with gap rows between
		// them. Arguments to place are row then column.
		GridLayoutBuilder layout = new GridLayoutBuilder ( composite );
		layout.preferredColumn();
		layout.gapColumn();
		layout.fillColumn();
		layout.relatedGapColumn();
		layout.preferredColumn();
		layout.preferredRow();
		layout.gapRow();
		layout.preferredRow();
		layout.gapRow();
		layout.preferredRow();
		layout.gapRow();
		layout.preferredRow();
		// The icon sits at row 0, column 0 and spans all seven rows in one column. The three texts
		// start at column 2 and span three columns, so they reach under the Copy button's column.
		layout.placeAligned(WidgetFactory.createImageLabel (Icons.error(), composite), 0, 0, 7, 1, true, true, false, true);
		layout.placeSpanning(summaryField, 0, 2, 1, 3);
		layout.placeSpanning(detailsField, 2, 2, 1, 3);
		layout.placeAligned(text, 4, 2, 1, 1, false, true, false, true);
		layout.place(copyBtn, 4, 4);
		layout.placeSpanning(instructionsField, 6, 2, 1, 3);
		return composite;
	}

	/**
	 * Returns null unless mailTo, mailSubject and mailBody are all non-null. The same transport is
	 * passed twice: to the superclass and to the MailErrorHandler that SendMailAction builds after
	 * sending.
	 */
	private UiAction createMailAction() {
		if(mailTo != null && mailSubject != null && mailBody != null) {
			MailTransport transport = MailTransports.DEFAULT;
			UiAction mailAction = new SendMailAction(this, transport, transport);
			mailAction.setText("Send E-Mail");
			return mailAction;
		}
		return null;
	}
}
