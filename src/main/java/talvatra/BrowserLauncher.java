/*
 * Opens a URL in the system browser by picking a launch command for the platform: rundll32 on
 * Windows, /usr/bin/open on Mac, and otherwise the first browser that `which` can find, started on
 * a daemon thread. Every process launch goes through runCommand, which waits for the process to
 * exit and counts only exit status 0 as success.
 */
package talvatra;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class BrowserLauncher {

    private static final Log LOG = LogFactory.getLog("q.browserLauncher");

    /**
     * Opens a URL in the default web browser.
     * @param url the URL to open
     * @return True if the operation succeeded.
     */
    public static boolean openInBrowser(final String url) {
        if (OsInfo.isWindows()) {
            return runCommand("rundll32", "url.dll,FileProtocolHandler", url);
        } else if (OsInfo.isMac()) {
            return runCommand("/usr/bin/open", url);
        } else {
            // The best we can do is to try a list of browsers...
            String[] browsers = {
                    "xdg-open",
                    "firefox",
                    "opera",
                    "konqueror",
                    "epiphany",
                    "mozilla",
                    "netscape"};

            String browser = null;
            for (String b : browsers) {
                // Each probe runs `which` and waits for it, so candidates are tried in list order
                // and the first one found wins. If none is found, no browser process is started.
                if (runCommand("which", b)) {
                    browser = b;
                    break;
                }
            }

            if (browser == null) {
                LOG.error("Could not find web browser");
                return false;
            }

            Thread thread = new BrowserThread(browser, url);
            // Marked as a daemon so it does not keep the JVM from exiting. True is returned at
            // once, before the browser launch has any outcome.
            thread.setDaemon(true);
            thread.start();
            return true;
        }
    }

    /**
     * Formats the command for logging only. For example {"open", "x"} becomes ["open", "x"];
     * quotes inside elements are not escaped.
     */
    private static String formatCommand(String[] commands) {
        StringBuilder buf = new StringBuilder();
        buf.append("[");
        boolean first = true;
        for (String command : commands) {
            if (!first) buf.append(", ");
            buf.append('"');
            buf.append(command);
            buf.append('"');
            first = false;
        }
        buf.append("]");
        return buf.toString();
    }

    static boolean runCommand(String... command) {
        LOG.debug("Launching command='" + formatCommand(command) + "'");

        final Process process;
        try {
            process = Runtime.getRuntime().exec(command);
            try {
                // Blocks until the process exits. A nonzero exit, an interrupt or a failure to
                // start all return false, and destroy runs on every path once the process has
                // started.
                final int exitValue = process.waitFor();
                return exitValue == 0;
            } catch (InterruptedException e) {
                LOG.error("Error launching command='" + formatCommand(command) + "'", e);
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            LOG.error("Error launching command='" + formatCommand(command) + "'", e);
        }

        return false;
    }

}
