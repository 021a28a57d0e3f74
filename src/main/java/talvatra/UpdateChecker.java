/*
 * Fetches a version string over HTTP from the configured URL and compares it part by part with the
 * running version. It then shows an error, a message that this version is current, or an update
 * dialog pointing at the server's root page. The dialog's check box is written back to the
 * settings' auto-download flag, so a caller holding those settings sees the user's choice.
 */
package talvatra;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;

/** Asks the update server for the newest version: a newer one opens the update dialog, else the user hears this one is current. */
final class UpdateChecker {
  static void check(@NotNull UpdateCheckSettings settings, @NotNull ShellProvider owner) {
    final String title = UpdateCheckTexts.getCheckForVersionTitle();
    final String latest;
    try {
      latest = fetchLatestVersion(settings.getUrl());
    } catch (IOException | IllegalArgumentException e) {
      MessageDialogs.showError(title, "The update server could not tell the newest version.", settings.getUrl() + ": " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName()), true, owner);
      return;
    }
    // A server version equal to or older than the running one counts as current.
    if (compareVersions(latest, EnvironmentInfo.VERSION) <= 0) {
      MessageDialogs.showWithCheckbox(title, "You are using the newest version (" + EnvironmentInfo.VERSION + ").", null, null, true, owner);
      return;
    }
    // resolve("/") keeps scheme, host and port but replaces the path, so the link leads to the
    // server's root page.
    final String page = URI.create(settings.getUrl()).resolve("/").toString();
    final UpdateCheckDialog dialog = new UpdateCheckDialog("Version " + latest + " is available.", "You are using version " + EnvironmentInfo.VERSION + ".",
                                                           "Get it from <a href=\"" + page + "\">" + page + "</a>.", null, page, true, owner);
    dialog.open();
    settings.setAutoDownload(dialog.isChecked());
  }

  /** The version the server answers with, e.g. "1.2". */
  static String fetchLatestVersion(@NotNull String url) throws IOException {
    final HttpResponse<String> response;
    try (HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()) {
      response = client.send(HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofString());
    } catch (InterruptedException e) {
      throw new IOException("Interrupted", e);
    }
    final String version = response.body().trim();
    // A non-200 answer is refused, and so is a body like "v2"; a body of "2.0.1" passes.
    if (response.statusCode() != 200 || !version.matches("\\d+(\\.\\d+)*")) {
      throw new IOException("The server answered " + response.statusCode() + " and no version.");
    }
    return version;
  }

  /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing part counts as 0. */
  static int compareVersions(@NotNull String a, @NotNull String b) {
    final String[] x = a.split("\\."), y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      // Comparing "1.2" with "1.2.0": parts 1 and 2 match, and the missing third part counts as 0,
      // so the result is 0.
      final int c = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }
}
