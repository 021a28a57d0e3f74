/*
 * Hands a mail to the system's mail client. On platforms that are neither Windows nor macOS it
 * runs xdg-email with the file attached. Elsewhere it opens a mailto: address, which carries no
 * attachment, so showFile opens the file's directory for the user to attach it by hand.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

/** The system's mail client: xdg-email (with the attachment) on Linux, a mailto: address elsewhere. */
final class MailTransports implements MailTransport {
  /**
   * The one shared instance decides once, at class load, whether xdg-email is used.
   */
  static final MailTransport DEFAULT = new MailTransports(!OsInfo.isWindows() && !OsInfo.isMac());
  private final boolean xdgEmail;

  private MailTransports(boolean xdgEmail) {
    this.xdgEmail = xdgEmail;
  }

  public void send(@NotNull String to, @NotNull String subject, @NotNull String body, @NotNull File attachment) throws IOException {
    if (!xdgEmail) {
      open("mailto:" + to + "?subject=" + encode(subject) + "&body=" + encode(body));
      return;
    }
    // inheritIO lets the child's output and errors appear on this program's console.
    final Process process = new ProcessBuilder("xdg-email", "--utf8", "--subject", subject, "--body", body,
                                               "--attach", attachment.getAbsolutePath(), to).inheritIO().start();
    try {
      // Blocks the calling thread until xdg-email ends; a non-zero exit code is reported as an
      // IOException.
      final int exit = process.waitFor();
      if (exit != 0) {
        throw new IOException("The mail client xdg-email ended with exit code " + exit + ".");
      }
    } catch (InterruptedException e) {
      throw new IOException("Interrupted while waiting for the mail client.", e);
    }
  }

  public boolean attachesFiles() {
    return xdgEmail;
  }

  public void showFile(@NotNull File file) throws IOException {
    // Opens the directory holding the file, not the file itself, as a file: URI.
    open(file.getAbsoluteFile().getParentFile().toURI().toString());
  }

  private static void open(String url) throws IOException {
    if (!BrowserLauncher.openInBrowser(url)) {
      throw new IOException("Could not open " + url);
    }
  }

  private static String encode(String text) {
    // URLEncoder does form encoding, which turns spaces into '+', and a mailto: client would show
    // those literally. For example, "a b" becomes "a+b" and then "a%20b".
    return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
  }
}
