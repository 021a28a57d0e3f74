/*
 * Runnable that carries bug-report arguments to Gui and opens a BugReportDialog with mail fields.
 * The dialog offers Send E-Mail only when recipient, subject and body template are all non-null.
 */
package talvatra;

import java.io.File;

class MailDialogTask implements Runnable {
	final String title;
	final String summary;
	final String details;
	final File reportFile;
	final String instructions;
	final String mailTo;
	final String mailSubject;
	final String mailBodyTemplate;
	final ShellProvider owner;
	final BugReportLog reporter;

	/**
	 * Arguments are handed on to BugReportDialog in this order.
	 */
	MailDialogTask(BugReportLog reporter, String title, String summary, String details, File reportFile, String instructions, String mailTo, String mailSubject, String mailBodyTemplate, ShellProvider owner) {
		this.reporter = reporter;
		this.title = title;
		this.summary = summary;
		this.details = details;
		this.reportFile = reportFile;
		this.instructions = instructions;
		this.mailTo = mailTo;
		this.mailSubject = mailSubject;
		this.mailBodyTemplate = mailBodyTemplate;
		this.owner = owner;
	}

	public void run () {
		// reportFile becomes the dialog's logFile, so both the copied path and the mail attachment
		// refer to the zip. The dialog formats mailBodyTemplate with that file's display path.
		BugReportDialog dialog = new BugReportDialog(title, summary, details, reportFile, instructions, mailTo, mailSubject, mailBodyTemplate, owner);
		dialog.open();
	}
}
