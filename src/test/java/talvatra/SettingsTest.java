/*
 * Tests how SettingsStore writes and reads the settings file, and how SettingsPathResolver maps
 * path variables. The load helper wraps an XML fragment in the root ApplicationConfiguration
 * object, writes it as the settings file and loads it with a fresh store. Load problems are
 * collected in a shared list that tests can assert on. wc() and prop() build the nested objects
 * and string properties the fragments need. The other tests cover a save-and-reload round trip,
 * older keys mapped to new settings, and values that are refused or replaced.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
  /**
   * A test-only menu action whose id, test.open, is the one the keystroke fragments refer to.
   */
  static final MenuAction OPEN = new MenuAction("test.open", "Open");

  @TempDir
  File dir;

  /**
   * Filled by every load in the test. A clean round trip is expected to leave it empty.
   */
  final List problems = new ArrayList();

  ApplicationConfiguration load(String xml) throws Exception {
    // Each call overwrites the same file in the temp directory, so consecutive loads in one test
    // do not see each other's data.
    Files.writeString(new File(dir, SettingsStore.FILE_NAME).toPath(), "<obj key=\"settings\" type=\"ApplicationConfiguration\" id=\"1\">" + xml + "</obj>");
    final SettingsStore store = new SettingsStore(dir);
    store.load(problems::add);
    return store.getConfiguration();
  }

  static WorkingCopySettings wcs(ApplicationConfiguration config) {
    return config.getProject().getSettings().getWorkingCopySettings(config);
  }

  static String wc(String props) {
    // Nests project, its settings and workingCopySettings with ids 2, 3 and 4, so the fragment
    // given here must use other ids.
    return "<obj key=\"project\" type=\"Project\" id=\"2\"><obj key=\"settings\" type=\"ProjectSettings\" id=\"3\">"
        + "<obj key=\"workingCopySettings\" type=\"WorkingCopySettings\" id=\"4\">" + props + "</obj></obj></obj>";
  }

  static String prop(String key, String value) {
    return "<prop key=\"" + key + "\" value=\"" + value + "\" type=\"String\"/>";
  }

  @Test
  void settingsSurviveARestart() throws Exception {
    final SettingsStore store = new SettingsStore(dir);
    final ApplicationConfiguration config = store.getConfiguration();
    final File wc = new File(dir, "wc");
    // Only after a project is set can the next line reach its working copy settings.
    config.setProject(Project.create(wc, config.createDefaultProjectSettings()));
    config.getProject().getSettings().getWorkingCopySettings(config).setEolStyle(EolStyle.LF);
    config.getCommitSettings().setMaxCommitMessagesToRemember(30);
    config.getCommitSettings().setMissedCheck(MissedCheckMode.BLOCK);
    config.getStartupSettings().setStartupMode(StartupMode.OPEN_LAST_PROJECT);
    config.getKeyStrokes().setMappings(Map.of(OPEN, KeyStroke.getInstance("M1+O")));
    store.save();
    final String text = Files.readString(store.getFile().toPath());
    // ints are written with type int, and enum values are written in lower-case hyphenated form,
    // as the next assert shows with open-last-project.
    assertTrue(text.contains("<prop key=\"maxCommitMessagesToRemember\" value=\"30\" type=\"int\"/>"), text);
    assertTrue(text.contains("<prop key=\"startupMode\" value=\"open-last-project\" type=\"String\"/>"), text);

    // A second store on the same directory stands for the restart; the first store's objects are
    // not reused.
    final SettingsStore restarted = new SettingsStore(dir);
    restarted.load(problems::add);
    final ApplicationConfiguration loaded = restarted.getConfiguration();
    assertEquals(wc.getPath(), loaded.getProject().getLocation());
    assertEquals(EolStyle.LF, loaded.getProject().getSettings().getWorkingCopySettings(loaded).getEolStyle());
    assertEquals(30, loaded.getCommitSettings().getMaxCommitMessagesToRemember());
    assertEquals(MissedCheckMode.BLOCK, loaded.getCommitSettings().getMissedCheck());
    assertEquals(StartupMode.OPEN_LAST_PROJECT, loaded.getStartupSettings().getStartupMode());
    // M1 in the stored keystroke comes back as SWT.MOD1 combined with the character O.
    assertEquals(SWT.MOD1 | 'O', loaded.getKeyStrokes().getAccelerator(OPEN));
    assertEquals(List.of(), problems);
  }

  @Test
  void legacyKeysLoadIntoTheNewOnes() throws Exception {
    // The old "root" key becomes the project location, and the old Accelerators/Accelerator
    // objects with id and keystroke properties become key mappings.
    final ApplicationConfiguration config = load("<obj key=\"project\" type=\"Project\" id=\"2\">" + prop("root", "/w/old")
        + "<obj key=\"uiSettings\" type=\"ProjectUiSettings\" id=\"3\"><obj key=\"mainFrameFileTable\" type=\"TableSettings\" id=\"4\">"
        + "<collection key=\"columnWidths\" type=\"String\">" + prop("", "250") + "</collection></obj></obj></obj>"
        + "<obj key=\"keyStrokes\" type=\"Accelerators\" id=\"5\"><collection key=\"id-keystroke-mapping\" type=\"obj\">"
        + "<obj key=\"\" type=\"Accelerator\" id=\"6\">" + prop("id", "test.open") + prop("keystroke", "CTRL+SHIFT+O") + "</obj></collection></obj>");
    assertEquals("/w/old", config.getProject().getLocation());
    assertEquals(List.of("250"), config.getProject().getSettings().getUiSettings().getMainFrameFileTable().getColumnWidths());
    assertEquals(KeyStroke.getInstance("CTRL+SHIFT+O"), config.getKeyStrokes().getMappings().get(OPEN));

    // The old comma-separated ignore patterns and the application's old binary extensions.
    WorkingCopySettings wcs = wcs(load(prop("binaryFileExtensions", "ai, psd,") + wc(prop("globalIgnorePattern", "*.o,*.tmp"))));
    assertEquals("*.o\n*.tmp", wcs.getGlobalIgnorePatterns().join('\n'));
    assertEquals("*.ai\n*.psd", wcs.getBinaryPatterns().join('\n'));
    assertTrue(wcs.isUseBinaryPatterns());
    // Neither old nor new keys: no ignore patterns, the default binary patterns.
    wcs = wcs(load(wc("")));
    assertEquals("", wcs.getGlobalIgnorePatterns().join('\n'));
    // With no binary keys at all, the defaults are *.ai and *.pdf.
    assertEquals("*.ai\n*.pdf", wcs.getBinaryPatterns().join('\n'));
    // An old list without a valid extension turns binary patterns off.
    wcs = wcs(load(prop("binaryFileExtensions", " , ") + wc("")));
    assertFalse(wcs.isUseBinaryPatterns());
  }

  @Test
  void badValues() throws Exception {
    final String badKey = "<obj key=\"keyStrokes\" type=\"KeyStrokes\" id=\"5\"><collection key=\"id-keystroke-mapping\" type=\"obj\">"
        + "<obj key=\"\" type=\"KeyStroke\" id=\"6\">" + prop("id", "test.open") + prop("keystroke", "O+P") + "</obj></collection></obj>";
    // An unparsable keystroke aborts the load with an XmlException rather than being reported as a
    // problem.
    assertEquals("Could not parse O+P", assertThrows(XmlException.class, () -> load(badKey)).getMessage());
    final String commit = "<obj key=\"commit\" type=\"CommitSettings\" id=\"2\">";
    // An unknown enum value aborts the load too. The message naming the value and key is on the
    // cause.
    final Exception e = assertThrows(ObjectException.class, () -> load(commit + prop("missedCheck", "sometimes") + "</obj>"));
    assertEquals("Unknown value 'sometimes' of missedCheck", e.getCause().getMessage());
    // A stored 100 does not fail the load; it is read back as 50.
    assertEquals(50, load(commit + "<prop key=\"maxCommitMessagesToRemember\" value=\"100\" type=\"int\"/></obj>")
        .getCommitSettings().getMaxCommitMessagesToRemember());
  }

  @Test
  void pathVariables() {
    final File install = new File("/opt/tt");
    // The settings directory sits under the user home, so the test can check which variable wins
    // when both match.
    final File settings = new File(SystemInfo.USER_HOME, ".tt");
    final SettingsPathResolver resolver = new SettingsPathResolver(new AppInfo(install, settings));
    assertEquals(new File(install, "lib"), resolver.resolve("${talvatra.installation}/lib"));
    // settings and home both resolve to the settings directory, even with a leading slash before
    // the variable.
    for (String path : new String[] {"${talvatra.settings}/a", "${talvatra.home}/a", "/${talvatra.home}/a"}) {
      assertEquals(new File(settings, "a"), resolver.resolve(path), path);
    }
    assertEquals(new File(SystemInfo.USER_HOME, "b"), resolver.resolve("~/b"));
    // Paths without a variable or ~ are returned unchanged, relative ones included.
    assertEquals(new File("rel/c"), resolver.resolve("rel/c"));
    // In reverse, a path under the settings directory is written with talvatra.settings rather
    // than ~, although it is also under the user home.
    assertEquals("${talvatra.settings}/a", resolver.toVariablePath(new File(settings, "a")));
    assertEquals("${talvatra.installation}/lib", resolver.toVariablePath(new File(install, "lib")));
    assertEquals("~/b", resolver.toVariablePath(new File(SystemInfo.USER_HOME, "b")));
    // A path under none of the known roots stays as it is.
    assertEquals("/srv/d", resolver.toVariablePath(new File("/srv/d")));
  }
}
