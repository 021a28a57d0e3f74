/*
 * Opens a FileTablePage on a checkout that holds one added and one unversioned file, and scripts
 * its dialog through whenShown. The script records the rows, toggles Show unversioned, widens the
 * first column and presses OK. The test then checks that open returns 2, that onConfirm ran, and
 * that the selection, the shown options and the column width reach the page result and the project
 * UI settings.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTablePageTest {
  final Main main = new Main(Display.getDefault());

  @AfterEach
  void close() {
    main.shell.dispose();
  }

  static List<String> rows(Table table) {
    // Each row is rendered as the texts of its first two columns, for example "a.txt added".
    return Arrays.stream(table.getItems()).map(item -> item.getText(0) + " " + item.getText(1)).toList();
  }

  @Test
  void listsFilesAnOptionShowsMoreAndOkKeepsSelectionAndWidths(@TempDir Path dir) throws Exception {
    final File wc = MainWindowTest.checkout(dir);
    Files.writeString(wc.toPath().resolve("b.txt"), "b");
    final SvnContext svn = new SvnContext(wc);
    final ProjectUiSettings ui = new ProjectUiSettings();
    // The commit setting is switched off before the page opens, and the first listing holds only
    // the root and a.txt.
    main.settings.getConfiguration().getCommitSettings().setAddUnversionedFiles(false);
    final List<String> seen = new ArrayList<>();
    final boolean[] confirmed = {false};
    // The session is created with a.txt as the only selected file, and that is the selection
    // expected in the result.
    final FileTablePage page = new FileTablePage(new ProjectSession(svn, ui, List.of(svn.getFile(new File("a.txt")))), new WorkingCopyModel(svn),
                                                 main.settings.getConfiguration(), () -> Depth.INFINITY, new String[] {FileTableOptions.UNVERSIONED},
                                                 new DialogCallback(main) {
                                                   protected void onConfirm() {
                                                     confirmed[0] = true;
                                                   }
                                                 });
    WorkingCopySettingsPagesTest.whenShown(SettingsTexts.fileTableTitle(), shell -> {
      final Table table = WorkingCopySettingsPagesTest.find(shell, Table.class, t -> true);
      seen.addAll(rows(table));
      WorkingCopySettingsPagesTest.click(WorkingCopySettingsPagesTest.button(shell, "Show unversioned"));
      seen.addAll(rows(table));
      table.getColumn(0).setWidth(200);
      // The OK text comes from CommonTexts with its mnemonic marker removed, and the Selection
      // event is fired on the button directly.
      WorkingCopySettingsPagesTest.button(shell, CommonTexts.getOk().replace("&", "")).notifyListeners(org.eclipse.swt.SWT.Selection, null);
    });
    assertEquals(2, page.open());
    // The listing before the toggle lacks b.txt; after it, b.txt appears as unversioned.
    assertEquals(List.of(". normal", "a.txt added", ". normal", "a.txt added", "b.txt unversioned"), seen);
    assertTrue(confirmed[0]);
    assertEquals(List.of(svn.getFile(new File("a.txt"))), page.getResult().getSelectedFiles());
    assertTrue(page.getResult().getOptions().isShown(FileTableOptions.UNVERSIONED));
    // The width of 200 set in the dialog is stored as the string "200".
    assertEquals("200", ui.getMainFrameFileTable().getColumnWidths().get(0));
  }
}
