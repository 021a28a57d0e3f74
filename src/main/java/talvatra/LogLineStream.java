package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.jetbrains.annotations.NotNull;

/** Standard error, where the program's logging writes, copied line by line into the bug report log. */
final class LogLineStream extends OutputStream {
  private static BugReportLog log;
  private final BugReportLog target;
  private final PrintStream echo;
  private final ByteArrayOutputStream line = new ByteArrayOutputStream();

  private LogLineStream(BugReportLog target, PrintStream echo) {
    this.target = target;
    this.echo = echo;
  }

  /** The process's log in the settings directory; the first call starts it with the environment lines. */
  static synchronized BugReportLog install(@NotNull File settingsDirectory) {
    if (log == null) {
      settingsDirectory.mkdirs();
      log = BugReportLog.createInDirectory(settingsDirectory);
      log.logMessage("TalvaTra started");
      System.setErr(new PrintStream(new LogLineStream(log, System.err), true));
    }
    return log;
  }

  @Override
  public synchronized void write(int b) {
    echo.write(b);
    if (b == '\n') {
      target.logLine(line.toString().stripTrailing());
      line.reset();
    } else {
      line.write(b);
    }
  }

  @Override
  public void flush() {
    echo.flush();
  }
}
