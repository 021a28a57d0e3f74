package talvatra;

import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;

/** The program's version and the system it runs on, as lines for the log. */
final class EnvironmentInfo {
  static final String VERSION = "1.0";

  static List<String> getLines() {
    return List.of("TalvaTra " + VERSION,
                   "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")",
                   "OS " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")",
                   "SWT " + SWT.getVersion() + " " + SWT.getPlatform(),
                   "Locale " + Locale.getDefault());
  }
}
