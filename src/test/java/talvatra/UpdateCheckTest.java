/*
 * Runs the update check against two stub update servers, started as child Java processes, and
 * records the texts of the dialogs it opens. One server answers 1.10 and the other the
 * application's own version. The servers are shared by all tests and stopped after the last one.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;
import static talvatra.BugReportTest.all;
import static talvatra.BugReportTest.later;
import static talvatra.BugReportTest.runHelpItem;
import static talvatra.WorkingCopySettingsPagesTest.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UpdateCheckTest {
  static final List<Process> servers = new ArrayList<>();
  static String newer, same;
  final Display display = Display.getDefault();
  final Main main = new Main(display);
  final List<String> seen = new ArrayList<>();

  /** The URL of the started stub update server. */
  static String url(Process server) throws Exception {
    // The stub prints its port as its first line of output, after it starts serving, so this read
    // blocks until the stub is listening.
    return "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() + "/version";
  }

  @BeforeAll
  static void startServers() throws Exception {
    for (String version : new String[] {"1.10", EnvironmentInfo.VERSION}) {
      // The stub's source path is relative, so the tests must run from the project directory.
      // Index 0 is the 1.10 server.
      servers.add(new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/UpdateServer.java", version).start());
    }
    newer = url(servers.get(0));
    same = url(servers.get(1));
  }

  @AfterAll
  static void stopServers() {
    servers.forEach(Process::destroy);
  }

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  /** Runs Help > Check for New Version... against the URL; the dialog's texts go to seen, the check box is cleared, the buttons are pressed. */
  void check(String url, String... buttons) {
    main.settings.getConfiguration().getUpdateCheckSettings().setUrl(url);
    later(display, d -> all(Control.class, new ArrayList<>(), d).forEach(c -> {
      // Controls without text add an empty string. Clearing each check box is what the first test
      // later expects to find saved as autoDownload false.
      seen.add(c instanceof Label l ? l.getText() : c instanceof Text t ? t.getText() : c instanceof Link k ? k.getText() : "");
      if (c instanceof Button b && (b.getStyle() & SWT.CHECK) != 0) b.setSelection(false);
    }), buttons[0]);
    // Any later buttons are pressed on the dialogs that follow, and nothing is read from those
    // dialogs.
    for (int i = 1; i < buttons.length; i++) {
      later(display, d -> {}, buttons[i]);
    }
    runHelpItem(main, 1);
  }

  @Test
  void aNewerVersionOpensTheDialogWhoseButtonReachesTheBrowserAndTheCheckboxIsKept() throws Exception {
    // The environment names the file where the opened URL is expected. Deleting it first keeps an
    // old file from passing, and the loop waits up to 50 × 100 ms for it. The expected line is the
    // server URL minus the word version, ending in the slash.
    final Path browser = Path.of(System.getenv("BROWSER_STUB_FILE"));
    Files.deleteIfExists(browser);
    check(newer, "Open in Browser", "Close");
    assertTrue(seen.contains("Version 1.10 is available."), seen.toString());
    for (int i = 0; i < 50 && !Files.exists(browser); i++) {
      Thread.sleep(100);
    }
    assertEquals(List.of(newer.replace("version", "")), Files.readAllLines(browser));
    assertFalse(main.settings.getConfiguration().getUpdateCheckSettings().isAutoDownload());
    assertTrue(Files.readString(main.settings.getFile().toPath()).contains("key=\"autoDownload\" value=\"false\""));
  }

  @Test
  void theSameVersionIsCurrentAndAnUnreachableServerIsReported() throws Exception {
    check(same, "OK");
    assertTrue(seen.contains("You are using the newest version (" + EnvironmentInfo.VERSION + ")."), seen.toString());

    // Closing the socket again leaves a port that was free, so the check is expected to find no
    // server there.
    final int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    seen.clear();
    check("http://127.0.0.1:" + port + "/version", "OK");
    assertTrue(seen.contains("The update server could not tell the newest version."), seen.toString());
  }

  @Test
  void theSettingsPageChecksTheUrlThatItShowsAndKeepsIt() throws Exception {
    whenShown("Settings", shell -> {
      // The settings field is found by its default URL and replaced. Check Now must use that
      // unsaved value, and OK then writes it to the settings file.
      find(shell, Text.class, t -> t.getText().equals(UpdateCheckSettings.DEFAULT_URL)).setText(same);
      later(display, d -> all(Label.class, new ArrayList<>(), d).forEach(l -> seen.add(l.getText())), "OK");
      click(button(shell, "Check Now"));
      click(button(shell, "OK"));
    });
    main.shell.getMenuBar().getItem(0).getMenu().getItem(2).notifyListeners(SWT.Selection, null);
    assertTrue(seen.contains("You are using the newest version (" + EnvironmentInfo.VERSION + ")."), seen.toString());
    assertTrue(Files.readString(main.settings.getFile().toPath()).contains("value=\"" + same + "\""));
  }

  @Test
  void versionsCompareByNumberPartByPart() {
    // Parts compare as numbers, so 1.10 is above 1.9. A missing part counts as 0, so 1.0 equals 1
    // and 1.0.1 is above 1.0.
    assertTrue(UpdateChecker.compareVersions("1.10", "1.9") > 0);
    assertTrue(UpdateChecker.compareVersions("0.9.9", "1.0") < 0);
    assertEquals(0, UpdateChecker.compareVersions("1.0", "1"));
    assertTrue(UpdateChecker.compareVersions("1.0.1", "1.0") > 0);
  }
}
