/*
 * Keeps a temporary log file in a settings directory and packs it into timestamped zip files for
 * bug reports. createInDirectory first deletes leftover temporary logs and any bug-*.zip whose
 * name timestamp is more than ten days old, then opens a fresh ~current-log.<millis>.tmp file. A
 * shutdown hook closes and deletes that file. Writes and zipping synchronize on the instance. The
 * report methods build the zip first and then hand a dialog task to Gui, with or without mail
 * fields.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.syntevo.q.gui.Gui;

import lombok.SneakyThrows;

public final class BugReportLog {
	/**
	 * Fourteen-digit yyyyMMddHHmmss stamp, shared by zip naming and by parsing old zip names.
	 */
	private static final DateFormat TIMESTAMP_FORMAT = DateFormats.prepare ( new SimpleDateFormat ( "yyyyMMddHHmmss" ));
	private final File logFile;
	PrintWriter writer;

	public static BugReportLog createInDirectory ( File settingsDirectory ) {
		for (File file : FileUtil.listFiles (settingsDirectory)) {
			if (file.getName ().startsWith ("~current-log.")) {
				file.delete ();
			} else if (file.getName ().startsWith ("bug-") && file.getName ().endsWith (".zip")) {
				// Strips the four-character "bug-" prefix and the four-character ".zip" suffix,
				// leaving only the stamp.
				String timestampString = file.getName ().substring ("bug-".length ());
				timestampString = timestampString.substring (0, timestampString.length () - ".zip".length ());
				try {
					// The cutoff 864000000 ms equals 10 × 86,400,000 ms. Names that do not parse
					// are kept.
					Date timestamp = TIMESTAMP_FORMAT.parse (timestampString);
					// bug reports older than ten days are removed
					if (timestamp.getTime () < System.currentTimeMillis() - 864000000L) {
						file.delete ();
					}
				} catch (ParseException e) {
					/* ignore non-parseable dates */
				}
			}
		}

		File logFile = new File(settingsDirectory, "~current-log." + System.currentTimeMillis() + ".tmp");
		return new BugReportLog(logFile);
	}

	/**
	 * SneakyThrows lets an IOException from FileWriter leave the constructor unchecked. In that
	 * case no shutdown hook is registered.
	 */
	@SneakyThrows
	private BugReportLog(File logFile) {
		this.logFile = logFile;
		writer = new PrintWriter ( new FileWriter(logFile));
		Runtime.getRuntime ().addShutdownHook ( new LogDeleteHook (this, logFile));
	}

	/**
	 * Writes the message, every environment line and a blank line. Unlike logLine and
	 * logException, it does not flush.
	 */
	public synchronized void logMessage ( String message ) {
		writer.println(message);

		for (String s : EnvironmentInfo.getLines()) {
			writer.println(s);
		}
		writer.println();
	}

	public synchronized void logLine ( String message ) {
		writer.println(formatLine(message));
		writer.flush();
	}

	public synchronized void logException ( Throwable ex ) {
		// A null exception message is appended as the text "null" by StringBuilder.
		writer.println(formatLine(ex.getMessage()));
		ex.printStackTrace(writer);
		writer.flush();
	}

	/**
	 * Returns the zip file even after an IOException, when the file may be missing or incomplete.
	 * mailInfo only appears in the error text.
	 */
	public File createBugReportZip ( String mailInfo, ShellProvider owner ) {
		File zipFile = new File(logFile.getParentFile (), "bug-" + TIMESTAMP_FORMAT.format ( new Date() ) + ".zip");
		try {
			synchronized ( this ) {
				// Closing the writer flushes buffered lines to disk, so the copy sees everything
				// logged so far.
				if ( writer != null ) writer.close ();
				try {
					ZipOutputStream stream = new ZipOutputStream ( new FileOutputStream (zipFile));
					try {
						ZipEntry entry = new ZipEntry ("bug.txt");
						stream.putNextEntry (entry);

						InputStream inputStream = new FileInputStream (logFile);
						try {
							FileUtil.copy (inputStream, stream);
						} finally {
							inputStream.close ();
						}
					} finally {
						stream.close ();
					}
				} finally {
					// Reopens in append mode in the finally block, so logging continues after the
					// copied content even if zipping failed.
					writer = new PrintWriter ( new FileWriter(logFile, true));
				}
			}
		} catch ( IOException e ) {
			e.printStackTrace ();
			MessageDialogs.showError ( "Internal Error", "Could not copy file\n" + logFile + "\n to \n" + zipFile + ".", "This file contains important information on an internal error.\nPlease report this problem to " + mailInfo + " and send the file\n" + logFile + "\nas attachment.", false, owner );
		}
		return zipFile;
	}

	public void reportBugWithDialog(String title, String summary, String details, String instructions, final String mailTo, String mailSubject, final String mailBodyTemplate, final ShellProvider owner) {
		final File zipFile = createBugReportZip (mailTo, owner);
		Gui.invoke(new MailDialogTask (this, title, summary, details, zipFile, instructions, mailTo, mailSubject, mailBodyTemplate, owner), false);
	}

	public void reportBug(String title, String summary, String details, String instructions, String reportAddress, final ShellProvider owner) {
		final File zipFile = createBugReportZip (reportAddress, owner);
		Gui.invokeLater(new PlainDialogTask (this, title, summary, details, zipFile, instructions, owner));
	}

	/**
	 * Builds the line as JVM uptime in milliseconds padded by StringUtil.pad to width 8 with
	 * spaces, then the current thread's toString, then the message, separated by single spaces.
	 */
	private String formatLine(String message) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(StringUtil.pad(String.valueOf(ManagementFactory.getRuntimeMXBean().getUptime()), 0, 8, ' '));
		buffer.append(" ");
		buffer.append(Thread.currentThread());
		buffer.append(" ");
		buffer.append(message);
		return buffer.toString();
	}
}
