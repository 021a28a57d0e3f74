/*
 * Attachment task that SendMailAction runs after sending. handleError logs the IOException to
 * BugReportDialog.LOG and does not use the file argument.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

class MailErrorHandler extends MailAttachmentTask {
	final SendMailAction mailAction;

	MailErrorHandler(SendMailAction mailAction, MailTransport transport) {
		super ( transport );
		this.mailAction = mailAction;
	}

	@Override
	protected void handleError (IOException e, File file) {
		BugReportDialog.LOG.error ( e );
	}
}
