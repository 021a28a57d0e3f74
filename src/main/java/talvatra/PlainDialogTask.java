/*
 * Runnable that opens BugReportDialog without any mail fields for reportBug.
 */
package talvatra;

import java.io.File;

class PlainDialogTask implements Runnable {
	final String title;
	final String summary;
	final String details;
	final File reportFile;
	final String instructions;
	final ShellProvider owner;
	final BugReportLog reporter;

	PlainDialogTask(BugReportLog reporter, String title, String summary, String details, File reportFile, String instructions, ShellProvider owner) {
		this.reporter = reporter;
		this.title = title;
		this.summary = summary;
		this.details = details;
		this.reportFile = reportFile;
		this.instructions = instructions;
		this.owner = owner;
	}

	public void run() {
		// With null recipient, subject and body, createMailAction returns null, so Close is the
		// only button and the default.
		BugReportDialog dialog = new BugReportDialog(title, summary, details, reportFile, instructions, null, null, null, owner);
		dialog.open();
	}
}
