/*
 * Builds the main window: a menu bar, a tool bar and a two-column table listing the SVN status of
 * every path in the open working copy. Menu actions are MenuAction fields whose canExecute checks
 * the shared state (workingCopy, profile, busy and the table selection). resolve() passes each
 * action the current selection as its parameter. Settings load after the window opens, supply key
 * bindings and may reopen the last working copy. They are saved after each accepted dialog and
 * again on exit. Every event dispatch runs inside showErrors, so a ConfigException thrown by any
 * handler appears as an error dialog.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

import com.syntevo.openapi.talvatra.settings.gui.ISettingsPageFactory;

/** The start: the main window with its menus and the file table of the open working copy. */
public final class Main implements MenuContext, ActionContext {
  final Shell shell;
  /**
   * getShell() goes through this tracker's current shell, so dialogs are parented to whichever
   * shell it tracks.
   */
  final ShellTracker shellTracker;
  final Table table;
  final MenuActionRegistry customItems = new MenuActionRegistry();
  final SettingsStore settings = new SettingsStore(AppInfo.fromSystem().getSettingsDirectory());
  final MenuStructure menuBar = new MenuStructure("TalvaTra");
  final ToolBar toolBar;
  /**
   * A one-element array is passed to CompareTabPage on each customize() call, so any value written
   * into it there carries over to the next call.
   */
  final int[] customizeTab = {0};
  /**
   * This is null until openWorkingCopy succeeds; refresh, workingCopySettings, exportBackup,
   * comparePaths and mergePreview are disabled while it is null.
   */
  File workingCopy;
  /**
   * This is set by openWorkingCopy; editProfile is enabled only when it is non-null.
   */
  Profile profile;
  /**
   * This is changed through setBusy; while it is true, exportBackup, markResolved, comparePaths
   * and mergePreview are disabled.
   */
  boolean busy;
  /**
   * This is set through register(); configureTransactions stays disabled and createCommandListener
   * returns null until it holds a suitable action.
   */
  ContextAction transactions;
  final com.syntevo.common.gui.WindowSizeStore windowSizes = new com.syntevo.common.gui.WindowSizeStore();
  final MenuAction configureTransactions = new MenuAction("repository.configureTransactions", "Configure Transactions" + Strings.SUFFIX) {
    protected void execute(Object param) {
      transactions.perform();
    }

    protected boolean canExecute(Object param) {
      return transactions != null && transactions.canPerform();
    }
  };
  final CommitMessageFieldFactory commitMessages = new CommitMessageFieldFactory();

  final MenuAction openWorkingCopy = new MenuAction("project.openWorkingCopy", "Open Working Copy" + Strings.SUFFIX) {
    protected void execute(Object param) {
      // The chooser starts at the current working copy, which may still be null. The chosen
      // directory goes to openWorkingCopy, which rejects a directory that is not a working copy.
      DirectoryChooser.chooseDirectory(workingCopy, "Select the root of a working copy.", Main.this,
                                       directory -> openWorkingCopy((File) directory));
    }
  };
  final MenuAction exit = new MenuAction("project.exit", "Exit") {
    protected void execute(Object param) {
      shell.close();
    }
  };
  final MenuAction editProfile = new MenuAction("repository.editProfile", "Edit Profile" + Strings.SUFFIX) {
    protected void execute(Object param) {
      final ProfileStore profiles = settings.getConfiguration().getProfileStore();
      // Settings are saved only when open() returns 2, the same check that exportBackup,
      // workingCopySettings, markResolved and customize make.
      if (new EditProfileDialog(profile, new ProfileEnvironment(), new OperationRunner(), profiles.getProfiles(), profiles.getCache(), profiles,
                                new ActionLabels(menuBar, Main.this), Main.this).open() == 2) {
        saveSettings();
      }
    }

    protected boolean canExecute(Object param) {
      return profile != null;
    }
  };
  final MenuAction refresh = new MenuAction("view.refresh", "Refresh") {
    protected void execute(Object param) {
      refresh();
    }

    protected boolean canExecute(Object param) {
      return workingCopy != null;
    }
  };

  final MenuAction customize = new MenuAction("tools.customize", "Customize" + Strings.SUFFIX) {
    protected void execute(Object param) {
      customize();
    }
  };

  /**
   * Field initializers run in textual order, so settings is already built here. Moving this line
   * above settings would make settings.getDirectory() fail.
   */
  final BugReportLog log = LogLineStream.install(settings.getDirectory());
  final MenuAction reportBug = new MenuAction("help.reportBug", "Report Bug" + Strings.SUFFIX) {
    protected void execute(Object param) {
      log.reportBugWithDialog("Report Bug", "The bug report is ready.", "It holds the program's log and the environment lines.",
                              "Send it with a description of what happened.", "bugs@talvatra.example", "TalvaTra bug report",
                              "The bug report is attached: {0}", Main.this);
    }
  };
  final MenuAction checkForNewVersion = new MenuAction("help.checkForNewVersion", UpdateCheckTexts.getCheckForVersionLabel()) {
    protected void execute(Object param) {
      UpdateChecker.check(settings.getConfiguration().getUpdateCheckSettings(), Main.this);
      // Settings are saved after every check, whatever its outcome.
      saveSettings();
    }
  };

  final MenuAction openInEditor = new MenuAction("file.openInEditor", "Open in Editor") {
    protected void execute(Object param) {
      // param is the selection array supplied by resolve(); each item's data is the absolute File
      // stored by refresh().
      new TextEditor((File) ((TableItem[]) param)[0].getData(), Main.this);
    }

    protected boolean canExecute(Object param) {
      // Enabled only for exactly one selected item that is an existing regular file; directories
      // and missing files give false.
      return ((TableItem[]) param).length == 1 && ((File) ((TableItem[]) param)[0].getData()).isFile();
    }
  };

  final MenuAction openMerge = new MenuAction("file.openMerge", "Open Conflict Solver") {
    protected void execute(Object param) {
      final File file = (File) ((TableItem[]) param)[0].getData();
      // A new client is made for each call and is disposed in the finally block, even when
      // doStatus throws.
      final SVNClientManager client = SVNClientManager.newInstance();
      try {
        // The second argument false asks for the local status only, without contacting the
        // repository.
        final SVNStatus status = client.getStatusClient().doStatus(file, false);
        MergeView.open(file, status.getConflictWrkFile(), status.getConflictOldFile(), status.getConflictNewFile(), Main.this);
      }
      catch (SVNException e) {
        // Wrapping the SVNException as a ConfigException lets showErrors show its message in a
        // dialog.
        throw new ConfigException(e.getMessage());
      }
      finally {
        client.dispose();
      }
    }

    protected boolean canExecute(Object param) {
      // Column 1 holds the text refresh() wrote from the combined status, so this compares against
      // the same toString() form.
      return ((TableItem[]) param).length == 1 && ((TableItem[]) param)[0].getText(1).equals(SVNStatusType.STATUS_CONFLICTED.toString());
    }
  };

  final MenuAction openSettings = new MenuAction("project.settings", "Settings" + Strings.SUFFIX) {
    protected void execute(Object param) {
      final java.util.ServiceLoader<ISettingsPageFactory> plugins = java.util.ServiceLoader.load(ISettingsPageFactory.class);
      // ServiceLoader finds every ISettingsPageFactory implementation available to it, and each
      // one is created through Provider::get and handed to the dialog as plug-in options.
      SettingsDialog.open(new MainSettingsContext(Main.this, new PluginOptions(plugins.stream().map(java.util.ServiceLoader.Provider::get).toList())), Main.this);
    }
  };
  final MenuAction workingCopySettings = new MenuAction("modify.workingCopySettings", "Working Copy Settings" + Strings.SUFFIX) {
    protected void execute(Object param) {
      final ApplicationConfiguration configuration = settings.getConfiguration();
      new WorkingCopySettingsDialog(settings, configuration.getProject().getSettings().getWorkingCopySettings(configuration), Main.this)
          .open(result -> {
            if (result == 2) {
              saveSettings();
            }
          });
    }

    protected boolean canExecute(Object param) {
      return workingCopy != null;
    }
  };

  final MenuAction exportBackup = new MenuAction("modify.exportBackup", ExportMessages.getDialogTitle() + Strings.SUFFIX) {
    protected void execute(Object param) {
      // Each selected row becomes its File. With nothing selected, the list is empty.
      final java.util.List<File> files = java.util.Arrays.stream(table.getSelection()).map(item -> (File) item.getData()).toList();
      final ExportBackupDialog dialog = new ExportBackupDialog(workingCopy, files, settings.getConfiguration().getExportBackupSettings(), Main.this);
      if (dialog.open() == 2) {
        saveSettings();
        // Settings are saved before the operation runs, so the options chosen are kept even if the
        // export fails.
        OperationRunner.run(Main.this, dialog.createOperation(new FileSelection(new SvnContext(workingCopy), files)), ExportMessages.getDialogTitle());
      }
    }

    protected boolean canExecute(Object param) {
      return workingCopy != null && !busy;
    }
  };

  final MenuAction markResolved = new MenuAction("file.markResolved", ResolveTexts.getTitle() + Strings.SUFFIX) {
    protected void execute(Object param) {
      final SvnContext context = new SvnContext(workingCopy);
      final java.util.List<WcFile> files = java.util.Arrays.stream(table.getSelection()).map(item -> context.getFile((File) item.getData())).toList();
      final SVNConflictChoice choice;
      final Depth depth;
      // With exactly one selected file, its conflict details are loaded at Depth.EMPTY for the
      // detailed panel. With several files, conflict is null and the general choice dialog is
      // used.
      final ConflictFiles conflict = files.size() == 1 ? ConflictFiles.create(files.get(0), ConflictInfoLoader.load(files.get(0).getFile(), Depth.EMPTY, false, context, null)) : null;
      if (conflict != null) {
        final ConflictChoicePanel panel = new ConflictChoicePanel(true, conflict.getBaseFile(), conflict.getMineFile(), conflict.getTheirsFile(), conflict.getWorkingFile(), Main.this);
        depth = Depth.EMPTY;
        // The panel always works at depth EMPTY; choice stays null unless the panel is accepted.
        choice = panel.open() == 2 ? panel.getChoice() : null;
      }
      else {
        final ConflictChoiceDialog dialog = new ConflictChoiceDialog(files.stream().anyMatch(file -> file.getFile().isDirectory()), Main.this, Main.this);
        // Depth is null unless the dialog is accepted, and the check below then stops the
        // operation, even though the choice is read either way.
        depth = dialog.open() == 2 ? dialog.getDepth() : null;
        choice = dialog.getChoice();
      }
      if (choice != null && depth != null) {
        final ConflictResolver resolver = new ConflictResolver(files, depth, choice, new EntryHandler(ConflictResolver.conflictKinds));
        OperationRunner.run(Main.this, (monitor, operation) -> {
          try {
            return resolver.resolve(context, ConflictResolver.markResolvedAction(), new WorkingCopyChangeTracker(), monitor, monitor);
          }
          catch (SVNException e) {
            throw new SvnOperationException(e);
          }
        }, ResolveTexts.getTitle());
        // The table is rebuilt so the State column shows the states after resolving.
        refresh();
      }
    }

    protected boolean canExecute(Object param) {
      // The table != null check matters because buildMenuBar runs in the constructor before the
      // table is created. The action is enabled when any selected row is a directory or is
      // conflicted.
      return table != null && !busy && java.util.Arrays.stream(table.getSelection()).anyMatch(item -> ((File) item.getData()).isDirectory()
                                                                           || item.getText(1).equals(SVNStatusType.STATUS_CONFLICTED.toString()));
    }
  };

  final MenuAction comparePaths = new MenuAction("query.comparePaths", ComparePathsDialog.TITLE + Strings.SUFFIX) {
    // The history belongs to this action instance, so it lasts for the session and is shared by
    // every use of the dialog.
    final PathHistory history = new PathHistory();

    protected void execute(Object param) {
      ComparePathsDialog.run(workingCopy, java.util.Arrays.stream((TableItem[]) param).map(item -> (File) item.getData()).toList(), history, Main.this);
    }

    protected boolean canExecute(Object param) {
      return workingCopy != null && !busy;
    }
  };

  final MenuAction mergePreview = new MenuAction("branches.mergePreview", MergePreviewTexts.title() + Strings.SUFFIX) {
    // Like the path history above, these skip settings are kept per action instance for the
    // session and are not stored with the settings.
    final PreviewSkipSettings skip = new PreviewSkipSettings();

    protected void execute(Object param) {
      MergePreviewSourceDialog.run(new SvnContext(workingCopy), skip, Main.this);
      refresh();
    }

    protected boolean canExecute(Object param) {
      return workingCopy != null && !busy;
    }
  };

  public Main(@NotNull Display display) {
    shell = new Shell(display);
    shell.setText("TalvaTra");
    shell.setLayout(new GridLayout());
    shellTracker = new ShellTracker(display, shell);
    // The main shell is registered as the tracker's current shell before any dialog can open.
    shellTracker.setCurrentShell(shell);

    final MenuStructure project = new MenuStructure("Project");
    project.addAction(openWorkingCopy).addSeparator().addAction(openSettings).addSeparator().addAction(exit);
    menuBar.addSubMenu(project);
    menuBar.addSubMenu(new MenuStructure("Modify").addAction(openInEditor).addAction(openMerge).addAction(markResolved).addSeparator().addAction(exportBackup).addSeparator().addAction(workingCopySettings));
    menuBar.addSubMenu(new MenuStructure("Query").addAction(comparePaths));
    final MenuStructure branches = new MenuStructure("Branches");
    final ProjectContext projectContext = new ProjectContext(this);
    // Tag and branch actions are added to the Branches menu first, so the separator and
    // mergePreview end up after them.
    TagAction.create(branches, projectContext, this, this, commitMessages);
    BranchAction.create(branches, projectContext, this, this, commitMessages);
    menuBar.addSubMenu(branches.addSeparator().addAction(mergePreview));
    menuBar.addSubMenu(new MenuStructure("Repository").addAction(editProfile).addAction(configureTransactions));
    menuBar.addSubMenu(new MenuStructure("View").addAction(refresh));
    menuBar.addSubMenu(new MenuStructure("Tools").addAction(customize));
    menuBar.addSubMenu(new MenuStructure("Help").addAction(reportBug).addAction(checkForNewVersion));
    AuthenticationManager.setContext(this, settings);
    // The menu bar is built here before the table exists, which is why resolve() and markResolved
    // guard against a null table.
    buildMenuBar();
    // The shell uses a GridLayout, so creating the tool bar before the table places it above the
    // table.
    toolBar = new ToolBar(shell, SWT.FLAT | SWT.RIGHT);
    buildToolBar();

    table = new Table(shell, SWT.MULTI | SWT.FULL_SELECTION);
    table.setHeaderVisible(true);
    table.setLayoutData(new GridData(GridData.FILL_BOTH));
    for (String name : new String[] {"Name", "State"}) {
      final TableColumn column = new TableColumn(table, SWT.LEFT);
      column.setText(name);
      column.setWidth(name.equals("Name") ? 400 : 120);
    }
    final Menu popup = new Menu(table);
    table.setMenu(popup);
    // The popup is rebuilt on every show: old items are disposed first. The directory menu is used
    // when the first selected row is a directory; an empty selection gives the file menu.
    popup.addListener(SWT.Show, event -> {
      for (MenuItem item : popup.getItems()) {
        item.dispose();
      }
      final TableItem[] selection = table.getSelection();
      final boolean directory = selection.length > 0 && ((File) selection[0].getData()).isDirectory();
      new ContextMenuPopulator(directory ? menuSettings().getDirectoryMenu() : menuSettings().getFileMenu(), this).populate(popup);
    });
    shell.setSize(700, 500);
  }

  void buildMenuBar() {
    // Any previous bar is disposed first, so this can be called again, as loadSettings and the
    // settings dialog do.
    if (shell.getMenuBar() != null) {
      shell.getMenuBar().dispose();
    }
    final Menu bar = new Menu(shell, SWT.BAR);
    shell.setMenuBar(bar);
    new MenuBuilder(this, false, customItems, bar).build(menuBar);
  }

  /** The stored menus, or the defaults. */
  MenuSettings menuSettings() {
    // A new SettingsValue is made on each call, with MenuSettings.createInitial() supplying the
    // defaults.
    return new SettingsValue(settings, MenuSettings.createInitial()).getValue();
  }

  void buildToolBar() {
    ToolBarBuilder.build(menuSettings().getToolbar(), this, toolBar);
    // Relayout lets the table move when the rebuilt tool bar changes height.
    shell.layout();
  }

  /** Tools > Customize: on OK the tool bar is rebuilt and the settings saved; the context menus are built as they open. */
  void customize() {
    final ApplicationServices services = new ApplicationServices(settings, new ActionRegistry(menuBar::accept, this), false);
    if (new CompareTabPage(settings.getConfiguration(), customizeTab, services, this).open() == 2) {
      buildToolBar();
      saveSettings();
    }
  }

  /** Loads the settings, takes their key bindings and reopens the last working copy unless told not to. */
  void loadSettings() {
    ConfigException failure = null;
    try {
      // Problems that do not stop loading are only printed to standard error.
      settings.load(problem -> System.err.println("Settings: " + problem.getMessage()));
    }
    catch (IOException | XmlException e) {
      // The failure is held back so the key bindings, menu bar and tool bar are still set up
      // before it is thrown.
      failure = new ConfigException("The settings could not be loaded: " + e.getMessage());
    }
    final ApplicationConfiguration configuration = settings.getConfiguration();
    if (configuration.getKeyStrokes().getMappings().isEmpty()) {
      // These defaults are set only when no mapping is stored. MOD1 is Ctrl on Windows and Linux
      // and Command on macOS, so the defaults are MOD1+O, F5 and MOD1+Q.
      configuration.getKeyStrokes().setMappings(Map.of(openWorkingCopy, KeyStroke.getInstance(SWT.MOD1, 'O'),
                                                      refresh, KeyStroke.getInstance(SWT.F5),
                                                      exit, KeyStroke.getInstance(SWT.MOD1, 'Q')));
    }
    buildMenuBar();
    buildToolBar();
    if (failure != null) {
      // After a load failure the last working copy is not reopened; showErrors reports the
      // exception.
      throw failure;
    }
    final Project project = configuration.getProject();
    // The project's first root is reopened unless there are no roots or the startup mode is
    // DO_NOTHING.
    if (project != null && !project.getRoots().getRoots().isEmpty() && configuration.getStartupSettings().getStartupMode() != StartupMode.DO_NOTHING) {
      openWorkingCopy((File) project.getRoots().getRoots().get(0));
    }
  }

  void saveSettings() {
    try {
      settings.save();
    }
    catch (IOException e) {
      throw new ConfigException("The settings could not be saved: " + e.getMessage());
    }
  }

  void openWorkingCopy(@NotNull File directory) {
    if (!SVNWCUtil.isVersionedDirectory(directory)) {
      throw new ConfigException(directory + " is not a working copy.");
    }
    workingCopy = directory;
    shell.setText("TalvaTra - " + directory.getAbsolutePath());
    refresh();
    final ApplicationConfiguration configuration = settings.getConfiguration();
    final Project current = configuration.getProject();
    // File.equals compares path names. Reopening the project's first root keeps the project and
    // its settings, while any other directory replaces the project with one using default
    // settings.
    if (current == null || current.getRoots().getRoots().indexOf(directory) != 0) {
      configuration.setProject(Project.create(directory, configuration.createDefaultProjectSettings()));
    }
    profile = configuration.getProfileStore().forWorkingCopy(directory);
    ProjectTransactionsTask.create(this, new TransactionsModel(settings, getSvnContext()), windowSizes, getSvnContext(), configuration, this);
    // Saving here stores the changed project, so the next start can reopen this directory.
    saveSettings();
  }

  public void refresh() {
    // The table is cleared and refilled from a status scan at infinite depth.
    table.removeAll();
    for (SVNStatus status : new WorkingCopyModel(getSvnContext()).getStatuses(Depth.INFINITY)) {
      final TableItem item = new TableItem(table, SWT.NONE);
      // Paths are shown relative to the root: with root /wc, /wc/src/A.java shows as src/A.java.
      // The root itself gives an empty string, displayed as ".".
      final String path = workingCopy.toPath().relativize(status.getFile().toPath()).toString();
      final SVNStatusType state = status.getCombinedNodeAndContentsStatus();
      item.setText(new String[] {path.isEmpty() ? "." : path, state.toString()});
      // The absolute File is kept on the row; the actions and popup read it back through
      // getData().
      item.setData(status.getFile());
    }
  }

  public ResolvedAction resolve(@NotNull MenuAction action) {
    // The selection is read lazily through the supplier each time it is needed, giving an empty
    // array while the table does not exist yet.
    return new ResolvedAction(action, () -> table == null ? new TableItem[0] : table.getSelection(), nameOf(action), settings.getConfiguration().getKeyStrokes().getAccelerator(action));
  }

  public ShellProvider getWindow() {
    return this;
  }

  public boolean isBusy() {
    return busy;
  }

  public void setBusy(boolean busy) {
    this.busy = busy;
  }

  public SvnContext getSvnContext() {
    // A new SvnContext is made on each call; the result is null while no working copy is open.
    return workingCopy != null ? new SvnContext(workingCopy) : null;
  }

  public SelectedDirectory getSelection() {
    final TableItem[] items = workingCopy != null ? table.getSelection() : new TableItem[0];
    // A single selected directory is used; any other selection falls back to the working copy
    // root.
    final File directory = items.length == 1 && ((File) items[0].getData()).isDirectory() ? (File) items[0].getData() : workingCopy;
    try {
      return directory != null ? new SelectedDirectory(getSvnContext().getFile(directory), getSvnContext()) : null;
    }
    catch (SvnOperationException e) {
      // An SvnOperationException becomes null, the same result as when no working copy is open.
      return null;
    }
  }

  public void register(@NotNull ContextAction action) {
    transactions = action;
  }

  public CommandListener createCommandListener() {
    // The roots supplier reads the project each time it is called, so it follows later project
    // changes.
    return transactions instanceof ProjectTransactionsTask task ? new TransactionUpdateListener(task.source, settings.getConfiguration(), () -> settings.getConfiguration().getProject().getRoots().getRoots(), true) : null;
  }

  public String nameOf(MenuAction action) {
    return action.getText();
  }

  public String getItemText(String id) {
    return id;
  }

  public Shell getShell() {
    // This returns the tracker's current shell, which may differ from this window's own shell.
    return shellTracker.getShellProvider().getShell();
  }

  public boolean canUse(@NotNull AppDialog dialog) {
    return true;
  }

  public void release(@NotNull AppDialog dialog) {
  }

  /** Runs the step; a failure the user can act on is shown over the window. */
  void showErrors(Runnable step) {
    try {
      step.run();
    }
    catch (ConfigException e) {
      MessageDialogs.showError("TalvaTra", e.getMessage(), null, true, this);
    }
  }

  public static void main(String[] args) {
    final Display display = new Display();
    final Main main = new Main(display);
    // The shell is opened before the settings load, so an error dialog from loading appears over a
    // visible window.
    main.shell.open();
    main.showErrors(main::loadSettings);
    if (args.length > 0) {
      // A path given on the command line is opened after the settings, so it replaces any working
      // copy reopened from them.
      main.showErrors(() -> main.openWorkingCopy(new File(args[0]).getAbsoluteFile()));
    }
    while (!main.shell.isDisposed()) {
      // Each dispatch is wrapped, so a ConfigException from any handler shows a dialog and the
      // loop goes on; other exceptions leave the loop.
      main.showErrors(() -> {
        if (!display.readAndDispatch()) {
          display.sleep();
        }
      });
    }
    // The settings are saved once more after the window is closed, before the display is released.
    main.showErrors(main::saveSettings);
    display.dispose();
  }
}
