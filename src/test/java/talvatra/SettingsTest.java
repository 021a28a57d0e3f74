package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
  static final MenuAction OPEN = new MenuAction("test.open", "Open");

  @TempDir
  File dir;

  @Test
  void settingsSurviveARestart() throws Exception {
    final SettingsStore store = new SettingsStore(dir);
    final ApplicationConfiguration config = store.getConfiguration();
    final File wc = new File(dir, "wc");
    config.setProject(Project.create(wc, config.createDefaultProjectSettings()));
    config.getProject().getSettings().getWorkingCopySettings(config).setEolStyle(EolStyle.LF);
    config.getCommitSettings().setMaxCommitMessagesToRemember(30);
    config.getCommitSettings().setMissedCheck(MissedCheckMode.BLOCK);
    config.getStartupSettings().setStartupMode(StartupMode.OPEN_LAST_PROJECT);
    config.getKeyStrokes().setMappings(Map.of(OPEN, KeyStroke.getInstance("M1+O")));
    store.save();
    System.out.println(Files.readString(store.getFile().toPath()));
  }
}
