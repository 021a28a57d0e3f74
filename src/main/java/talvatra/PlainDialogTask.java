package talvatra;

import java.io.File;

class PlainDialogTask implements Runnable {
	final String title;
	final String headline;
	final String summary;
	final File reportFile;
	final String details;
	final ShellProvider parent;
	final BugReportLog reporter;

	/**
	 * Like MailDialogTask, but with no mail fields.
	 */
	PlainDialogTask(BugReportLog reporter, String title, String headline, String summary, File reportFile, String details, ShellProvider parent) {
		this.reporter = reporter;
		this.title = title;
		this.headline = headline;
		this.summary = summary;
		this.reportFile = reportFile;
		this.details = details;
		this.parent = parent;
	}

	public void run() {
		// The three null mail values mean the dialog shows only a Close button.
		BugReportDialog dialog = new BugReportDialog(title, headline, summary, reportFile, details, null, null, null, parent);
		dialog.open();
	}
}
