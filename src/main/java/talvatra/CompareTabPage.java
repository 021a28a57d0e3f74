/*
 * Dialog with three tabs, in this order: diff options, control panel and context menus. The caller
 * shares a one-element array that picks the tab shown on open and receives the tab selected at
 * close. createContent loads the current settings into each page, and confirm writes them back
 * before the dialog closes.
 */
package talvatra;

import com.syntevo.common.gui.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.jetbrains.annotations.NotNull;

final class CompareTabPage
        extends ActionDialog {

    private final SettingsHolder settingsHolder;
    /**
     * In/out holder owned by the caller. The constructor checks that it has exactly one element
     * and that it lies within 0 to 2, matching the three tabs.
     */
    private final int[] selectedTabIndex;
    private final SettingsValue settingsModel;
    private final ControlPanel controlPanel;
    private final ContextMenuSettingsPage contextMenuPage;
    private final DiffOptionsPage diffOptionsPage;

    private TabFolder tabFolder;

    public CompareTabPage (@NotNull final SettingsHolder settingsHolder, final int[] selectedTabIndex, @NotNull final ApplicationServices settings, @NotNull final MenuContext context) {
        // SWT style bits of the dialog shell
        super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, context);

        Check.isTrue(selectedTabIndex.length == 1);
        Check.isTrue(MathUtil.isInRange(0L, selectedTabIndex[0], 2L));

        this.settingsHolder = settingsHolder;
        this.selectedTabIndex = selectedTabIndex;

        // Built from the settings store with MenuSettings.createInitial. Both the context menu
        // page and the diff options page read and write its value.
        this.settingsModel = new SettingsValue(settings.getSettingsStore(), MenuSettings.createInitial());
        this.setTitle("Configure");

        final ActionRegistry dialogSettings = settings.getRegistry();
        this.controlPanel = ControlPanel.create(dialogSettings.getGroups(), dialogSettings.getActions(), context);
        this.contextMenuPage = new ContextMenuSettingsPage(settings.supportsChangeSets(), dialogSettings, context);
        this.diffOptionsPage = new DiffOptionsPage(dialogSettings.getGroups(), dialogSettings.getActions(), context);
    }

    @Override
    @NotNull
    protected Control createContent (@NotNull final Composite panel) {
        // Tab order sets the index meaning: 0 is diff options, 1 is the control panel and 2 is
        // context menus. The selection is applied only after all three tabs exist.
        this.tabFolder = WidgetFactory.createTabFolder(panel);
        this.diffOptionsPage.createControl(WidgetFactory.createTab(this.tabFolder, this.diffOptionsPage.getTitle()));
        this.controlPanel.createControl(WidgetFactory.createTab(this.tabFolder, this.controlPanel.getTitle()));
        this.contextMenuPage.createControl(WidgetFactory.createTab(this.tabFolder, this.contextMenuPage.getTitle()));
        this.tabFolder.setSelection(this.selectedTabIndex[0]);

        // Loading happens after the page controls have been created above.
        this.controlPanel.load(this.settingsHolder);
        this.contextMenuPage.refresh(this.settingsModel.getValue());
        this.diffOptionsPage.load(this.settingsModel.getValue().getToolbar(), null);

        return this.tabFolder;
    }

    @Override
    protected void confirm () {
        // The pages write into the in-memory model before settingsModel.store persists it. Storing
        // the model first would drop the edits made on these tabs.
        this.contextMenuPage.store();
        this.diffOptionsPage.store(this.settingsModel.getValue().getToolbar());
        this.settingsModel.store();
        this.controlPanel.store(this.settingsHolder);
        super.confirm();
    }

    @Override
    protected void close (final int result) {
        // remember the selected tab for the next time the dialog opens
        this.selectedTabIndex[0] = this.tabFolder.getSelectionIndex();
        super.close(result);
    }
}
