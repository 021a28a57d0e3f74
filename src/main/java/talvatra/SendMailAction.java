/*
 * Mail action for BugReportDialog. It takes recipient, subject, body and attachment from the
 * dialog's fields. After the superclass send, it runs a MailErrorHandler over the dialog's logFile
 * when the handler is applicable.
 */
package talvatra;

import java.io.File;

class SendMailAction extends AbstractMailAction {
	final MailTransport transport;
	final BugReportDialog dialog;

	/**
	 * BugReportDialog passes the same transport for both parameters.
	 */
	SendMailAction(BugReportDialog dialog, MailTransport transportTask, MailTransport transport) {
		super(transportTask);
		this.dialog = dialog;
		this.transport = transport;
	}

	@Override
	protected String getRecipient() {
		return this.dialog.mailTo;
	}

	@Override
	protected String getSubject() {
		return this.dialog.mailSubject;
	}

	@Override
	protected String getBody() {
		return this.dialog.mailBody;
	}

	@Override
	protected File getAttachment() {
		return this.dialog.logFile;
	}

	@Override
	protected void perform() {
		// The error handler runs after super.perform, on the same file used as attachment.
		super.perform();

		MailAttachmentTask mailErrorHandler = new MailErrorHandler(this, this.transport );
		if(mailErrorHandler.isApplicable()) {
			mailErrorHandler.process (this.dialog.logFile);
		}
	}

}
