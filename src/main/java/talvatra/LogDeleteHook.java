/*
 * Shutdown-hook thread that closes the owning log's writer and deletes its temporary file. It
 * ignores any exception.
 */
package talvatra;

import java.io.File;

class LogDeleteHook extends Thread {
	final File logFile;
	final BugReportLog owner;

	LogDeleteHook(BugReportLog owner, File logFile) {
		this.owner = owner;
		this.logFile = logFile;
	}

	@Override
	public void run () {
		try {
			// Reads owner.writer when it runs, so it closes whichever writer createBugReportZip
			// last reopened.
			owner.writer.close ();
			logFile.delete();
		} catch (Exception e) {
			// ignored during shutdown
		}
	}
}
