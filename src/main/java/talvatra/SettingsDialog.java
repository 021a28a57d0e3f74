/*
 * Modal settings dialog that shows the built-in settings pages plus pages contributed by plugin
 * factories. open allows only one dialog at a time, using the static openDialog field that
 * SettingsDialogListener clears when the dialog closes. loadSettings wraps the current settings in
 * SettingsCopy holders, onShellCreated fills every page from the working copies, and applyChanges
 * writes the pages back into those copies before the authentication page commits. release disposes
 * the holders and then runs the base class applyChanges.
 */
package talvatra;

import com.syntevo.common.gui.GuiUtils;
import com.syntevo.openapi.talvatra.settings.gui.ISettingsPageFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

final class SettingsDialog extends AbstractSettingsDialog {

	/**
	 * One-element array, its element left null, passed as tabNames to the constructor.
	 */
	private static final String[] placeholderArgs = new String[1];
	/**
	 * Non-null while a settings dialog is showing. It holds the parent ShellProvider, not the dialog
	 * itself. It is set in open() and cleared by SettingsDialogListener.handleResult.
	 */
	static ShellProvider openDialog;

	/**
	 * Must run on the UI thread. When a dialog is already showing it only activates the recorded
	 * parent and returns.
	 */
	public static void open(SettingsContext settingsContext, ShellProvider dialogParent)
	{
		if (settingsContext == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (dialogParent == null)
		{
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}

		GuiUtils.assertUiThread();

		if (openDialog != null)
		{
			WindowActivator.activate(openDialog);
			return;
		}

		final SessionManager cacheLoader = settingsContext.getSessionManager();
		// The session manager is prepared here and restored by SettingsDialogListener.onConfirm
		// when the user confirms.
		cacheLoader.prepare();

		openDialog = dialogParent;

		final SettingsDialog dialog = new SettingsDialog(settingsContext, placeholderArgs, dialogParent);

		// Holders must be filled before onShellCreated, which reads their working copies.
		dialog.loadSettings(settingsContext.getCurrentSettings(), settingsContext.getRepositorySettings(), settingsContext.getChangeSetSettings());
		dialog.setResultListener(new SettingsDialogListener(cacheLoader, settingsContext, dialogParent));
	}

	private final SettingsContext context;
	/**
	 * One SettingsPageAdapter per page factory reported by the plugin options, in iteration order.
	 */
	private final Collection extraPages = new ArrayList();
	private final StartupSettingsPage startupPage;
	private final ProjectSettingsPage projectPage;
	private final AuthenticationSettingsPage authenticationPage;
	private final UiSettingsPage uiPage;
	private final ShellIntegrationPage shellIntegrationPage;
	private final CommitSettingsPage commitPage;
	private final ConflictSolverSettingsPage conflictSolverPage;
	private final OpenSettingsPage openPage;
	private final RefreshSettingsPage refreshPage;
	private final RevisionGraphPanel revisionGraphPage;
	private final TextEditorSettingsPage textComponentPage;
	private final FileComparePage fileComparePage;
	private final ToolsSettingsPage toolsPage;
	private final TransactionsSettingsPage transactionsPage;
	private final SpellCheckSettingsPage spellCheckPage;
	private final UpdateCheckSettingsPage updateCheckPage;
	// each holder keeps the original settings together with the working copy edited by the pages
	private SettingsCopy coreHolder;
	private SettingsCopy sessionHolder;
	private SettingsCopy layoutHolder;

	private SettingsDialog(SettingsContext settingsContext, String[] tabNames, ShellProvider dialogParent)
	{
		if (settingsContext == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (tabNames == null)
		{
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		if (dialogParent == null)
		{
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		}

		super(SWT.DIALOG_TRIM | SWT.RESIZE, tabNames, dialogParent);

		setTitle(SettingsMessages.getDialogTitle());

		this.context = settingsContext;

		// One wrapper instance is shared by the refresh and revision-graph pages.
		final StoreWrapper storeWrapper = new StoreWrapper(settingsContext.getStore());

		startupPage = new StartupSettingsPage();
		projectPage = new ProjectSettingsPage();
		authenticationPage = new AuthenticationSettingsPage(null, settingsContext.getTimeSource(), settingsContext.getCurrentSettings().getConnectionSettings().getSshSettings(), settingsContext.getBrowserSettings(), settingsContext.getStyleSettings(), settingsContext.getSettingsBundle().getAuthentication().getCredentialStore(), settingsContext.getWindowContext(), dialogParent);
		uiPage = new UiSettingsPage();
		textComponentPage = new TextEditorSettingsPage("Built-in Text Editors", dialogParent);
		fileComparePage = new FileComparePage(dialogParent, 400);
		commitPage = new CommitSettingsPage(settingsContext.getStore());
		conflictSolverPage = new ConflictSolverSettingsPage(400, true, dialogParent);
		openPage = new OpenSettingsPage();
		refreshPage = new RefreshSettingsPage(storeWrapper);
		revisionGraphPage = new RevisionGraphPanel(storeWrapper);
		toolsPage = new ToolsSettingsPage(ToolRegistry.getDefault(), 400, dialogParent);
		transactionsPage = new TransactionsSettingsPage(400);
		spellCheckPage = new SpellCheckSettingsPage(dialogParent);
		updateCheckPage = new UpdateCheckSettingsPage("TalvaTra", true);

		// Null on platforms without shell integration; every later use of this field checks for
		// null.
		shellIntegrationPage = createShellIntegrationPage(400, settingsContext.getWindowContext());

		final Iterator pagesIterator = settingsContext.getOptions().getSettingsPageFactories().iterator();
		while (pagesIterator.hasNext())
		{
			ISettingsPageFactory pageFactory = (ISettingsPageFactory) pagesIterator.next();
			extraPages.add(new SettingsPageAdapter(pageFactory));
		}
	}

	@Override
	protected void buildPages(Composite parentComposite)
	{
		if (parentComposite == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		// Maps each page id, and the "actions" group, to its PageNode so plugin pages can be
		// nested under any of them.
		final Map groupsMap = new HashMap();

		addPage("startup", startupPage, null, groupsMap, parentComposite);
		addPage("project", projectPage, null, groupsMap, parentComposite);
		addPage("authentication", authenticationPage, null, groupsMap, parentComposite);
		addPage("ui", uiPage, null, groupsMap, parentComposite);

		final PageNode actionsGroup = createGroup(SettingsMessages.getActionsGroupTitle(), null);
		groupsMap.put("actions", actionsGroup);

		addPage("commit", commitPage, actionsGroup, groupsMap, parentComposite);
		addPage("open", openPage, actionsGroup, groupsMap, parentComposite);
		addPage("refresh", refreshPage, actionsGroup, groupsMap, parentComposite);
		addPage("revision-graph", revisionGraphPage, actionsGroup, groupsMap, parentComposite);

		addPage("text-component", textComponentPage, null, groupsMap, parentComposite);

		// The tools page node also serves as the parent of the file-compare and conflict-solver
		// pages.
		final PageNode toolsGroup = addPage("tools", toolsPage, null, groupsMap, parentComposite);

		addPage("file-compare", fileComparePage, toolsGroup, groupsMap, parentComposite);
		addPage("conflict-solver", conflictSolverPage, toolsGroup, groupsMap, parentComposite);
		addPage("transactions", transactionsPage, null, groupsMap, parentComposite);
		addPage("spell-check", spellCheckPage, null, groupsMap, parentComposite);

		if (shellIntegrationPage != null)
		{
			addPage("shell-integration", shellIntegrationPage, null, groupsMap, parentComposite);
		}

		addPage("update-check", updateCheckPage, null, groupsMap, parentComposite);

		final Iterator extraPagesIterator = extraPages.iterator();
		while (extraPagesIterator.hasNext())
		{
			final SettingsPageAdapter page = (SettingsPageAdapter) extraPagesIterator.next();
			// An insert location that is not in the map gives null, the same parent the top-level
			// pages use. Each extra page is registered too, so a later plugin page can nest under
			// an earlier one.
			final PageNode pageGroup = (PageNode) groupsMap.get(page.getInsertLocation());
			addPage(page.getId(), page, pageGroup, groupsMap, parentComposite);
		}
	}

	@Override
	protected void onShellCreated(Shell dialogShell)
	{
		if (dialogShell == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		super.onShellCreated(dialogShell);

		// The holders are null until loadSettings has run and again after release, so this needs
		// the order used in open.
		final ApplicationConfiguration settings = (ApplicationConfiguration) coreHolder.getCopy();
		RepositorySettings repoSettings = (RepositorySettings) sessionHolder.getCopy();
		ChangeSetSettings changeSetsSettings = (ChangeSetSettings) layoutHolder.getCopy();
		applySettings(settings, repoSettings, changeSetsSettings);
	}

	@Override
	protected void applyChanges()
	{
		ApplicationConfiguration settings = (ApplicationConfiguration) coreHolder.getCopy();

		// A ValidationException is reported and stops the method, so the authentication commit
		// below is skipped.
		try
		{
			final RepositorySettings repoSettings = (RepositorySettings) sessionHolder.getCopy();
			saveSettings(settings, repoSettings);
		}
		catch (ValidationException e)
		{
			ErrorReporter.report(e, getUiContext());
			return;
		}

		// The authentication page is not written in saveSettings; its changes go through this
		// commit with a callback to the dialog.
		authenticationPage.commit(context, new SettingsCommitCallback(this));
	}

	final void checkForUpdates()
	{
		// Uses the proxy settings of the working copy, so proxy edits not yet applied take effect
		// for this check.
		updateCheckPage.checkForUpdates(new ConnectionContext(((ApplicationConfiguration) coreHolder.getCopy()).getProxySettings(), getUiContext()), new UpdateCheckCallback(this));
	}

	/**
	 * After this the holders are null, so onShellCreated, applyChanges and checkForUpdates must
	 * not run again. The final call is the base class implementation, not this class's override.
	 */
	final void release()
	{
		coreHolder.dispose();
		sessionHolder.dispose();
		layoutHolder.dispose();

		coreHolder = null;
		sessionHolder = null;
		layoutHolder = null;

		super.applyChanges();
	}

	private void loadSettings(ApplicationConfiguration settings, RepositorySettings repoSettings, ChangeSetSettings changeSets)
	{
		// coreHolder is filled first because the session copy is built from its working copy.
		coreHolder = new SettingsCopy(settings, context.getStore().copy(settings));
		// The working copy is created fresh from the core copy through createFor rather than
		// copied from repoSettings.
		sessionHolder = new SettingsCopy(repoSettings, RepositorySettings.createFor((ApplicationConfiguration) coreHolder.getCopy()));
		layoutHolder = new SettingsCopy(changeSets, ChangeSetSettings.create());
	}

	/**
	 * Example: on Windows the Windows page is returned; on a Mac that is not sandboxed the Finder
	 * page; any other case, a sandboxed Mac included, gets null.
	 */
	private ShellIntegrationPage createShellIntegrationPage(int textWidth, ShellProvider windowContext)
	{
		if (OsInfo.isWindows())
		{
			return new WindowsShellIntegrationPage(getUiContext(), textWidth, windowContext);
		}

		if (!OsInfo.isMac() || OsInfo.isSandboxed())
		{
			return null;
		}
		else
		{
			return new FinderShellIntegrationPage(getUiContext());
		}
	}

	private void applySettings(ApplicationConfiguration settings, RepositorySettings repoSettings, ChangeSetSettings changeSetsSettings)
	{
		startupPage.loadFrom(settings.getStartupSettings());
		projectPage.loadFrom(settings.getOpenProjectSettings());
		authenticationPage.loadFrom(settings.getAuthenticationSettings());
		uiPage.loadFrom(settings.getUiSettings(), settings.getAppearanceSettings());
		refreshPage.loadFrom(settings.getActionSettings().getRefreshSettings());
		revisionGraphPage.setModel(settings.getActionSettings().getRevisionGraphSettings());
		textComponentPage.loadFrom(settings.getTextEditorSettings());
		fileComparePage.loadSettings(settings.getActionSettings().getCompareSettings());
		commitPage.loadSettings(settings.getActionSettings().getCommitSettings());
		conflictSolverPage.loadFrom(settings.getActionSettings().getConflictSolverSettings());
		openPage.loadFrom(settings.getActionSettings().getOpenSettings());
		// The tools page alone reads the change-set settings; all other pages read from the core
		// configuration.
		toolsPage.loadFrom(changeSetsSettings);
		transactionsPage.loadFrom(settings.getTransactionSettings());
		spellCheckPage.loadFrom(settings.getSpellCheckSettings());
		if (shellIntegrationPage != null)
		{
			// The shell page also receives the refresh settings, which the Windows page passes on
			// to its drive filter.
			shellIntegrationPage.applySettings(settings.getMacUpdatePluginSettings(), repoSettings, settings.getActionSettings().getRefreshSettings());
		}
		updateCheckPage.loadFrom(settings.getUpdateCheckSettings(), settings.getUpdateState(), new ConnectionContext(settings.getProxySettings(), getUiContext()));

		final Iterator iterator = extraPages.iterator();
		while (iterator.hasNext())
		{
			final SettingsPageAdapter page = (SettingsPageAdapter) iterator.next();
			// Each plugin page receives the same plugin settings object.
			page.loadSettings(settings.getPluginSettings());
		}
	}

	/**
	 * Pages write in order, so if one throws, the pages before it have already changed the working
	 * copy.
	 */
	private void saveSettings(ApplicationConfiguration core, RepositorySettings repo) throws ValidationException
	{
		startupPage.saveTo(core.getStartupSettings());
		projectPage.saveTo(core.getOpenProjectSettings());
		uiPage.saveTo(core.getUiSettings(), core.getAppearanceSettings());
		refreshPage.saveTo(core.getActionSettings().getRefreshSettings());
		revisionGraphPage.updateModel(core.getActionSettings().getRevisionGraphSettings());
		textComponentPage.saveTo(core.getTextEditorSettings());
		fileComparePage.saveSettings(core.getActionSettings().getCompareSettings());
		commitPage.saveSettings(core.getActionSettings().getCommitSettings());
		conflictSolverPage.saveTo(core.getActionSettings().getConflictSolverSettings());
		openPage.saveTo(core.getActionSettings().getOpenSettings());
		transactionsPage.saveTo(core.getTransactionSettings());
		spellCheckPage.saveTo(core.getSpellCheckSettings());
		if (shellIntegrationPage != null)
		{
			shellIntegrationPage.saveSettings(core.getMacUpdatePluginSettings(), repo);
		}
		updateCheckPage.saveTo(core.getUpdateCheckSettings(), core.getUpdateState());

		final Iterator iterator = extraPages.iterator();
		while (iterator.hasNext())
		{
			final SettingsPageAdapter adapter = (SettingsPageAdapter) iterator.next();
			adapter.saveSettings(core.getPluginSettings());
		}
	}

	private PageNode addPage(String pageId, SettingsPage page, PageNode parentGroup, Map groupsMap, Composite parentComposite)
	{
		final PageNode group = createPageNode(page, parentGroup, parentComposite);
		groupsMap.put(pageId, group);
		return group;
	}
}
