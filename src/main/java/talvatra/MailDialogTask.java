package talvatra;

import java.io.File;

class MailDialogTask implements Runnable {
	final String title;
	final String headline;
	final String summary;
	final File reportFile;
	final String details;
	final String contact;
	final String note;
	final String extraInfo;
	final ShellProvider parent;
	final BugReportLog reporter;

	/**
	 * Arguments are handed on to BugReportDialog in this order. BugReportLog fills headline
	 * through extraInfo with summary, details, instructions, recipient, subject and body template.
	 */
	MailDialogTask(BugReportLog reporter, String title, String headline, String summary, File reportFile, String details, String contact, String note, String extraInfo, ShellProvider parent) {
		this.reporter = reporter;
		this.title = title;
		this.headline = headline;
		this.summary = summary;
		this.reportFile = reportFile;
		this.details = details;
		this.contact = contact;
		this.note = note;
		this.extraInfo = extraInfo;
		this.parent = parent;
	}

	public void run () {
		BugReportDialog dialog = new BugReportDialog(title, headline, summary, reportFile, details, contact, note, extraInfo, parent);
		dialog.open();
	}
}
