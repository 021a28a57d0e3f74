/*
 * Shows a list of context menus (File, Directory, and Change Set when enabled) next to one shared
 * MenuStructureEditor. Selecting a list item loads that menu's current structure, its defaults and
 * its allowed actions into the editor. createControl must run before refresh, which fills the list
 * from a MenuSettings model. store asks the editor to save its structure.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import com.syntevo.common.gui.WidgetFactory;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class ContextMenuSettingsPage
        implements ChangeListener {

    private SelectionList entryList;
    private final MenuStructureEditor contextMenuEditor;
    private final boolean includeChangeSets;
    private final ActionRegistry settings;

    public ContextMenuSettingsPage (final boolean includeChangeSets, final ActionRegistry settings, final MenuContext context) {
        this.includeChangeSets = includeChangeSets;
        this.settings = settings;

        this.contextMenuEditor = new MenuStructureEditor(settings.getGroups(), settings.getActions(), context);
    }

    /**
     * The list is the only source this page registers with, so any event means the selection
     * changed.
     */
    public void handleEvent (@NotNull final ChangeSource event) {
        this.updateSelection();
    }

    public String getTitle () {
        return "Context Menus";
    }

    public Control createControl (final Composite parent) {
        final Composite wrapper = WidgetFactory.createComposite(parent);

        this.entryList = new ContextMenuList(this, "Context Menu", wrapper);
        this.entryList.addListener(this);

        final ButtonRegistry help = ButtonRegistry.createSecondary();
        this.entryList.register(help);

        final Control editorGUI = this.contextMenuEditor.createControl(help, wrapper);

        final GridLayoutBuilder layout = new GridLayoutBuilder(wrapper);
        layout.addPreferredColumn();
        layout.addGapColumn();
        layout.addGrowColumn();
        layout.addFillColumn();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addFillRow();
        layout.add(this.entryList.getControl(), 0, 0);
        layout.add(editorGUI, 2, 0, 1, 4);
        return wrapper;
    }

    /**
     * Entries pair the live menu from the given model with the matching default menu and allowed
     * actions. The Change Set entry is added only when change sets are included.
     */
    public void refresh (final MenuSettings model) {
        final MenuSettings defaultModel = MenuSettings.getDefaults();

        final List list = new ArrayList();
        list.add(new ContextMenuEntry("File", model.getFileMenu(), defaultModel.getFileMenu(), this.settings.getFileActions()));
        list.add(new ContextMenuEntry("Directory", model.getDirectoryMenu(), defaultModel.getDirectoryMenu(), this.settings.getDirectoryActions()));
        if (this.includeChangeSets)
            list.add(new ContextMenuEntry("Change Set", model.getChangeSetMenu(), defaultModel.getChangeSetMenu(), this.settings.getChangeSetActions()));

        this.entryList.setItems(list);
        // updateSelection dereferences the selected entry directly, so the list must have a
        // selected item after setItems.
        this.updateSelection();
    }

    /**
     * Called from the dialog's confirm, before the shared settings model is stored.
     */
    public void store () {
        this.contextMenuEditor.saveStructure();
    }

    private void updateSelection () {
        final ContextMenuEntry entry = (ContextMenuEntry)this.entryList.getSelectedItem();
        this.contextMenuEditor.setStructure(entry.menu, entry.defaultMenu, entry.allowedActions);
    }
}
