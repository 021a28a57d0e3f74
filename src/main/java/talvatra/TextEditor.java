/*
 * Opens a file in its own window with one TextPane and a File and Edit menu bar. The constructor
 * reads the file, builds the menus and their shortcuts, registers four of the pane actions and
 * opens the shell, while Save writes the pane's whole text back. The editor is its own
 * TextPaneProvider, so every registered action's state is updated when it is added, when the Edit
 * menu shows and when the caret moves.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** The built-in text editor: a window with one pane on a file; saving writes the file. */
public final class TextEditor implements TextPaneProvider, ShellProvider {
  final Shell shell;
  final TextPane pane;
  final File file;
  private final List<PaneAction> actions = new ArrayList<>();
  final UiAction save = new UiAction("&Save") {
    protected void onAction() {
      save();
    }
  };
  final PaneAction gotoLine = new GotoLineAction(this, this);
  final PaneAction convert = new CharactersOperation(this);
  final PaneAction edit = new EditOperation(this);
  final PaneAction findReplace;
  final PaneAction expand = new SelectionOperation(this);

  /** Opens the file in a new editor window over the owner's. */
  public TextEditor(@NotNull File file, @NotNull ShellProvider owner) {
    this.file = file;
    shell = new Shell(owner.getShell(), SWT.SHELL_TRIM);
    shell.setText(file.getName() + " - Editor");
    shell.setLayout(new FillLayout());
    // The pane is editable only when the file can be written.
    pane = new TextPane(shell, file.canWrite());
    try {
      pane.getText().setText(Files.readString(file.toPath()));
    }
    catch (IOException e) {
      // A file that cannot be read disposes the new window before the failure goes to the caller
      // as a ConfigException.
      shell.dispose();
      throw new ConfigException(file + " cannot be opened as text: " + e);
    }
    findReplace = new ReplacementOperation(this, new FindSettings(), this);
    final MenuManager bar = new MenuManager();
    final MenuManager fileMenu = new MenuManager("&File");
    fileMenu.add(save);
    fileMenu.add(new UiAction("&Close") {
      protected void onAction() {
        shell.close();
      }
    });
    final MenuManager editMenu = new MenuManager("&Edit");
    editMenu.add(edit);
    editMenu.add(new Separator());
    editMenu.add(findReplace);
    editMenu.add(gotoLine);
    editMenu.add(new Separator());
    editMenu.add(expand);
    editMenu.add(convert);
    bar.add(fileMenu);
    bar.add(editMenu);
    // MOD1 is SWT's platform command modifier, Ctrl on most systems and Command on macOS.
    label(save, "&Save", SWT.MOD1 | 'S');
    label(edit, "&Edit", 0);
    label(findReplace, "&Find/Replace...", SWT.MOD1 | 'F');
    label(gotoLine, "&Go to Line...", SWT.MOD1 | 'L');
    label(expand, "E&xpand Selection", SWT.MOD1 | 'W');
    label(convert, "Convert &Characters", SWT.MOD1 | 'U');
    for (PaneAction action : new PaneAction[] {gotoLine, convert, edit, expand}) {
      addListener(action);
    }
    shell.setMenuBar(bar.createMenuBar(shell));
    // Makes the created menu bar show the texts and accelerators set just above.
    bar.updateAll(true);
    editMenu.addMenuListener(manager -> updateActions());
    pane.getText().addCaretListener(event -> updateActions());
    shell.setSize(800, 600);
    shell.open();
  }

  private static void label(UiAction action, String text, int accelerator) {
    action.setText(text);
    action.setAccelerator(accelerator);
  }

  private void updateActions() {
    for (PaneAction action : actions) {
      action.updateState();
    }
  }

  void save() {
    try {
      // The file is replaced by the pane's whole text; a failure reaches the caller as a
      // ConfigException.
      Files.writeString(file.toPath(), pane.getText().getText());
    }
    catch (IOException e) {
      throw new ConfigException(file + " could not be saved: " + e);
    }
  }

  public TextPane getTarget() {
    return pane;
  }

  public void addListener(@NotNull PaneAction action) {
    actions.add(action);
    // The state is set at once, so an action starts right before any caret move or menu opening.
    action.updateState();
  }

  @NotNull
  public TextPaneProvider getWindow() {
    return this;
  }

  public Shell getShell() {
    return shell;
  }

  /**
   * Every dialog may use this window, so release has nothing to undo.
   */
  public boolean canUse(@NotNull AppDialog dialog) {
    return true;
  }

  public void release(@NotNull AppDialog dialog) {
  }
}
